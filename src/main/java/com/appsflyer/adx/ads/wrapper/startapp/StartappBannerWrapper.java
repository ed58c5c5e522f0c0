/*
 * Wraps a StartApp banner view behind BannerAdWrapper. A small size gets a Banner and any other
 * size gets a Cover, both painted with the given background colour. The wrapper is itself the
 * BannerListener, so receive, fail and click callbacks from the view are forwarded to the
 * AdListener and logged. loadAd is empty, so all callbacks come from the view created in the
 * constructor or in setAdsize.
 */
package com.appsflyer.adx.ads.wrapper.startapp;

import android.content.Context;
import android.view.View;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Cover;

public class StartappBannerWrapper implements BannerAdWrapper, BannerListener {

    public Banner banner;
    public AdListener adListener;
    public LogAdsEvent logAdsEvent;
    public Context context;
    public int colorBg;

    public StartappBannerWrapper(Context context, AdListener adListener, AdSize adSize, int colorBg) {
        this.context = context;
        // Only AdSize.SMALL picks Banner. Every other value, null included, falls through to
        // Cover.
        if (adSize == AdSize.SMALL) {
            banner = new Banner(context, this);
        } else {
            banner = new Cover(context, this);
        }
        this.adListener = adListener;
        this.colorBg = colorBg;
        banner.setBackgroundColor(colorBg);
        logAdsEvent = new LogAdsEvent(context, AdNetwork.STARTAPP, AdsType.BANNER);
    }

    @Override
    public View getAdView() {
        return banner;
    }

    @Override
    public void loadAd() {

    }

    @Override
    public void onClick(View view) {
        logAdsEvent.logClick();
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        adListener.onAdError();
        logAdsEvent.logError();
    }

    @Override
    public void onReceiveAd(View view) {
        adListener.onAdLoaded();
        logAdsEvent.logRequestSuccess();
    }

    @Override
    public void setAdsize(AdSize adSize) {
        // A new view replaces the old one, so any view obtained earlier from getAdView is no
        // longer the one held here. Callers must call getAdView again, and the background colour
        // is applied to the new view.
        if (adSize == AdSize.SMALL) {
            banner = new Banner(context, this);
        } else {
            banner = new Cover(context, this);
        }
        banner.setBackgroundColor(colorBg);
    }
}
