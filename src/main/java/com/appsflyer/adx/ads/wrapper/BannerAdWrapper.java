package com.appsflyer.adx.ads.wrapper;

import android.view.View;

/**
 * One network's banner: its view, to be shown, and its load.
 */
public interface BannerAdWrapper {
    View getAdView();

    void loadAd();

    void setAdsize(AdSize adSize);
}
