/*
 * Wraps a StartApp full-screen ad behind AdWrapper. loadAd logs the attempt and requests an ad,
 * then reports success or failure to the AdListener and the event log. isAdLoaded asks the SDK
 * whether the ad is ready. showAd displays the ad and forwards displayed, hidden and clicked
 * events, and onDestroy closes the ad. The intended order is load, then check isAdLoaded, then
 * show.
 */
package com.appsflyer.adx.ads.wrapper.startapp;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartappInterstitialWrapper implements AdWrapper {

    public AdListener adListener;
    public StartAppAd startAppAd;
    public LogAdsEvent logAdsEvent;

    public StartappInterstitialWrapper(Context context, AdListener adListener, From from) {
        startAppAd = new StartAppAd(context);
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.STARTAPP, AdsType.FULL, from);
    }

    @Override
    public boolean isAdLoaded() {
        return startAppAd.isReady();
    }

    @Override
    public void loadAd() {
        // The attempt is logged before the request, so it is counted even if neither callback ever
        // arrives.
        logAdsEvent.logLoad();
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The listener is told first and the event is logged second, both for a received
                // ad and for a failed one.
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        });
    }

    @Override
    public void onDestroy() {
        startAppAd.close();
    }

    @Override
    public void showAd() {
        // adNotDisplayed is empty. If the ad cannot be shown, the listener gets neither onAdOpened
        // nor onAdClosed and nothing is logged.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                adListener.onAdClosed();
                logAdsEvent.logClose();
            }

            @Override
            public void adDisplayed(Ad ad) {
                adListener.onAdOpened();
                logAdsEvent.logOpen();
            }

            @Override
            public void adClicked(Ad ad) {
                logAdsEvent.logClick();
            }

            @Override
            public void adNotDisplayed(Ad ad) {

            }
        });
    }
}
