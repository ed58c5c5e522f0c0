/*
 * Wraps an Appnext Interstitial as an AdWrapper. loadAd attaches callbacks that forward error,
 * load, open and close events to the AdListener and log them, then starts the load. Clicks are
 * only logged. showAd turns on autoplay and shows the ad, and onDestroy releases it.
 */
package com.appsflyer.adx.ads.wrapper.appnext;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class AppnextInterstitialWrapper implements AdWrapper {
    public Interstitial interstitialAd;
    public AdListener adListener;
    public LogAdsEvent logAdsEvent;

    public AppnextInterstitialWrapper(Context context, AdListener adListener, String adUnitId, From from) {
        interstitialAd = new Interstitial(context, adUnitId);
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.APPNEXT, AdsType.FULL, from);
    }

    @Override
    public boolean isAdLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    public void loadAd() {
        // Callbacks are attached on every load and before loading, so results of this request are
        // never missed.
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                adListener.onAdError();
                logAdsEvent.logError();
            }
        });

        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType adCreativeType) {
                adListener.onAdLoaded();
                logAdsEvent.logRequestSuccess();
            }
        });

        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
                logAdsEvent.logClose();
            }
        });

        interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                adListener.onAdOpened();
                logAdsEvent.logOpen();
            }
        });

        interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                // Clicks are logged but not forwarded to the AdListener.
                logAdsEvent.logClick();
            }
        });

        // Logged before the request starts, unlike the banner, which logs after.
        logAdsEvent.logLoad();
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        interstitialAd.destroy();
    }

    @Override
    public void showAd() {
        // Does not check isAdLoaded; callers test it before showing.
        interstitialAd.setAutoPlay(true);
        interstitialAd.showAd();
    }
}
