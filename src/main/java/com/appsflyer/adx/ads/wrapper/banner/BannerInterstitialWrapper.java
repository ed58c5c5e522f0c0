/*
 * Adapts the banner interstitial screen to the AdWrapper contract. Nothing is fetched in advance,
 * so loadAd reports success at once and isAdLoaded always returns true. showAd logs the request
 * and the open, hands the listener to the screen through its static field, and starts the screen.
 */
package com.appsflyer.adx.ads.wrapper.banner;

import android.content.Context;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.From;
import com.appsflyer.adx.ads.LogAdsEvent;
import com.appsflyer.adx.ads.wrapper.AdWrapper;

public class BannerInterstitialWrapper implements AdWrapper {

    public AdListener adListener;
    public Context context;
    public LogAdsEvent logAdsEvent;

    public BannerInterstitialWrapper(Context context, AdListener adListener, From from) {
        this.context = context;
        this.adListener = adListener;
        logAdsEvent = new LogAdsEvent(context, AdNetwork.BANNER, AdsType.FULL, from);
    }

    @Override
    public void loadAd() {
        adListener.onAdLoaded();
    }

    @Override
    public void showAd() {
        logAdsEvent.logRequestSuccess();
        logAdsEvent.logOpen();
        // This must be assigned before launch, because the screen's onDestroy reports to whatever
        // listener the field holds.
        BannerInterstitialActivity.adListener = adListener;
        BannerInterstitialActivity.launch(context);
        // onAdOpened fires as soon as startActivity returns, before the screen has appeared and
        // before its own ad has loaded.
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
