/*
 * Adapts BannerWebView to BannerAdWrapper: the constructor builds the view with the given URL and
 * listener, getAdView returns that view and loadAd forwards to it. setAdsize has no effect, since
 * the view sizes itself from its width.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.Context;
import android.view.View;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;

public class BannerWebViewWrapper implements BannerAdWrapper {

    public BannerWebView bannerWebView;

    public BannerWebViewWrapper(Context context, String adUnitId, AdListener adListener) {
        bannerWebView = new BannerWebView(context);
        bannerWebView.setAdUnitId(adUnitId);
        bannerWebView.setAdListener(adListener);
    }

    @Override
    public View getAdView() {
        return bannerWebView;
    }

    @Override
    public void setAdsize(AdSize adSize) {

    }

    @Override
    public void loadAd() {
        bannerWebView.loadAd();
    }
}
