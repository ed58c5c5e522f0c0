/*
 * Presents a web page as an interstitial ad. Nothing is fetched ahead of time, so loadAd reports
 * success at once and isAdLoaded always returns true. showAd logs the open, hands the listener to
 * WebInterstitialActivity through its static field, launches it with the stored URL and then
 * reports onAdOpened.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class WebInterstitialWrapper implements AdWrapper {

    public String url;
    public Context context;
    public AdListener adListener;

    public LogAdsEvent logAdsEvent;


    public WebInterstitialWrapper(Context context, AdListener adListener, String adUnitId, From from) {
        this.context  = context;
        // The ad unit id is used directly as the page URL to open.
        url = adUnitId;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.WEB, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        logAdsEvent.logOpen();
        // Set before launch so the activity holds this listener when it is later destroyed.
        WebInterstitialActivity.adListener = adListener;
        WebInterstitialActivity.launch(context, url);
        adListener.onAdOpened();
    }

    @Override
    public boolean isAdLoaded() {
        return true;
    }

    @Override
    public void onDestroy() {

    }
}
