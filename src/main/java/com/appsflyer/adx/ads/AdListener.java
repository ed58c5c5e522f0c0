package com.appsflyer.adx.ads;

/**
 * What an ad tells its owner: loaded, failed, opened, closed.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdError();

    void onAdOpened();

    void onAdClosed();
}
