/*
 * Shows interstitial ads from the Unity Monetization "video" placement behind the AdWrapper
 * interface. It makes no ad request of its own: loadAd reports the placement's current readiness
 * at once, and showAd plays the content with this object as its show listener. Ad start and finish
 * are mapped to onAdOpened and onAdClosed and logged. As a monetization listener it also turns
 * service errors into onAdError when registered for them.
 */
package com.appsflyer.adx.ads.wrapper;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.commons.LogUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityInterstitialWrapper implements AdWrapper,
        IUnityMonetizationListener,
        IShowAdListener {

    public Context context;
    public AdListener adListener;
    public LogAdsEvent logAdsEvent;

    public UnityInterstitialWrapper(Context context, AdListener adListener, String adUnitId, From from) {
        this.context = context;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.UNITY, AdsType.FULL, from, adUnitId);
    }

    @Override
    public boolean isAdLoaded() {
        // Both checks are needed because showing requires an Activity to host the ad.
        return context instanceof Activity && UnityMonetization.isReady("video");
    }

    @Override
    public void loadAd() {
        // Synchronous: onAdLoaded or onAdError fires before returning, so a placement still
        // preparing counts as an error.
        LogUtils.log("UnityWrapper " + ((context instanceof Activity) + " " + UnityMonetization.isReady("video")));
        if (context instanceof Activity && UnityMonetization.isReady("video")) {
            adListener.onAdLoaded();
        } else adListener.onAdError();
    }

    @Override
    public void onPlacementContentReady(String placementId, PlacementContent placementContent) {

    }

    @Override
    public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {

    }

    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Reported as closed for every finish state, whether completed, skipped or errored.
        adListener.onAdClosed();
        logAdsEvent.logClose();
    }

    @Override
    public void onAdStarted(String placementId) {
        adListener.onAdOpened();
        logAdsEvent.logOpen();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError unityServicesError, String message) {
        adListener.onAdError();
    }

    @Override
    public void showAd() {
        if (context instanceof Activity && UnityMonetization.isReady("video")) {
            PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
            // Only content of type SHOW_AD is shown; other types do nothing and call no listener.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                ((ShowAdPlacementContent) placementContent).show((Activity) context, this);
            }
            LogUtils.log("UnityWrapper", "showAd");
        }
    }
}
