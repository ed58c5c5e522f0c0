/*
 * Holds a list of network entries from AppConfig and an index into it. loadAd starts at the first
 * entry, and loadNext skips entries that aren't objects or name a network without a banner here.
 * It puts the first match's view in the frame and loads it. The wrapper reports back through this
 * view's AdListener methods, an error moves on to the next entry, and when none are left the frame
 * is emptied. Nothing loads when ads are removed.
 */
package com.appsflyer.adx.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.ads.wrapper.BannerAdWrapper;
import com.appsflyer.adx.ads.wrapper.appnext.AppnextBannerWrapper;
import com.appsflyer.adx.ads.wrapper.startapp.StartappBannerWrapper;
import com.appsflyer.adx.ads.wrapper.web.BannerWebViewWrapper;
import com.appsflyer.adx.commons.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A banner: shows the banner of the first network in the ads config that has one (web, Appnext,
 * StartApp), and goes on to the next when one fails.
 */
public class MonsterAdView extends FrameLayout implements AdListener {
    public AdSize adSize = AdSize.SMALL;
    public BannerAdWrapper bannerAdWrapper;
    public JSONArray networks = new JSONArray();
    /**
     * Index of the next entry to try. It is advanced before the wrapper is made, so a banner that
     * fails isn't tried again.
     */
    public int next;

    public MonsterAdView(Context context) {
        super(context);
    }

    public MonsterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd() {
        if (AppConfig.getInstance(getContext()).isRemoveAds()) {
            return;
        }
        // Entries come from getInterstitialNetworks, each an object with "network" and "id" keys.
        networks = AppConfig.getInstance(getContext()).getInterstitialNetworks();
        next = 0;
        loadNext();
    }

    private void loadNext() {
        while (next < networks.length()) {
            JSONObject network = networks.optJSONObject(next++);
            bannerAdWrapper = network == null ? null : createBanner(network.optString("network"), network.optString("id"));
            if (bannerAdWrapper != null) {
                // The failed banner's view is removed before the new one goes in, so only one
                // banner shows at a time.
                removeAllViews();
                addView(bannerAdWrapper.getAdView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                bannerAdWrapper.loadAd();
                return;
            }
        }
        removeAllViews();
    }

    /**
     * The banner of a network that has one, else null.
     */
    private BannerAdWrapper createBanner(String network, String id) {
        if (network.equals(AdNetwork.WEB.toString())) {
            return new BannerWebViewWrapper(getContext(), id, this);
        } else if (network.equals(AdNetwork.APPNEXT.toString())) {
            return new AppnextBannerWrapper(getContext(), this, id, adSize);
        } else if (network.equals(AdNetwork.STARTAPP.toString())) {
            // The StartApp banner is built without the entry's id.
            return new StartappBannerWrapper(getContext(), this, adSize, Color.TRANSPARENT);
        }
        return null;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdError() {
        // Tries the next entry; with none left, loadNext clears the frame.
        loadNext();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
