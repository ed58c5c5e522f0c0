/*
 * Wraps an Appnext BannerView as a BannerAdWrapper. The constructor sets the placement and size.
 * loadAd builds a request, attaches a listener that forwards impression, load and error events to
 * the AdListener and LogAdsEvent, and starts the load. getAdView returns the same view, so the
 * caller can add it to a layout.
 */
package com.appsflyer.adx.ads.wrapper.appnext;

import android.content.Context;
import android.view.View;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;

public class AppnextBannerWrapper implements BannerAdWrapper {

    public BannerView bannerView;
    public AdListener adListener;
    public LogAdsEvent logAdsEvent;

    public AppnextBannerWrapper(Context context, AdListener adListener, String adUnitId, AdSize adSize) {
        bannerView = new BannerView(context);
        bannerView.setPlacementId(adUnitId);
        // SMALL maps to a standard banner; any other size, null included, becomes a medium
        // rectangle.
        bannerView.setBannerSize(adSize == AdSize.SMALL ? BannerSize.BANNER : BannerSize.MEDIUM_RECTANGLE);
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.APPNEXT, AdsType.BANNER);
    }

    @Override
    public View getAdView() {
        return bannerView;
    }

    @Override
    public void loadAd() {
        // Requests every creative type, with videos autoplaying and a length of "15".
        BannerAdRequest request = new BannerAdRequest();
        request.setCreativeType("all");
        request.setAutoPlay(true);
        request.setVideoLength("15");
        // The listener is set before loading so no early callback is missed; each loadAd call
        // replaces it.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void adImpression() {
                // An impression is reported as opened, since banners have no separate open event.
                adListener.onAdOpened();
                logAdsEvent.logOpen();
            }

            @Override
            public void onAdLoaded(String placementId, AppnextAdCreativeType adCreativeType) {
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }

            @Override
            public void onError(AppnextError appnextError) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        });
        bannerView.loadAd(request);
        // The load is logged after the request is issued.
        logAdsEvent.logLoad();
    }

    @Override
    public void setAdsize(AdSize adsize) {
    }
}
