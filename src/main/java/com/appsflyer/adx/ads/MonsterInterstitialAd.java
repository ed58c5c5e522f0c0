/*
 * Runs a fallback chain of interstitials. loadAd reads the configured entries, and loadNext walks
 * them from the cursor next. It builds a wrapper for the first entry whose network name it knows
 * and starts that wrapper's load. The class hands itself to each wrapper it builds, and its
 * onAdError resumes the walk at the following entry. Load, open and close events are relayed to
 * the MonsterAdListener. Only the last wrapper built is kept in adWrapper, and showAd shows it
 * only once it reports loaded. Calling loadAd again restarts from the first entry.
 */
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.ads.wrapper.AdWrapper;
import com.appsflyer.adx.ads.wrapper.UnityInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.appnext.AppnextInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.native_ad.NativeInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.startapp.StartappInterstitialWrapper;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialWrapper;
import com.appsflyer.adx.commons.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The full-screen ad: loads the networks of the interstitial config in their order, going on to
 * the next when one fails, and shows the one that loaded. Its listener hears an error only when
 * none loads.
 */
public class MonsterInterstitialAd implements AdListener {
    public Context context;
    public MonsterAdListener monsterAdListener;
    public AdWrapper adWrapper;
    /**
     * Starts empty, so loadNext finds nothing to walk before loadAd has replaced it.
     */
    public JSONArray networks = new JSONArray();
    /**
     * Index of the next entry to try. It only grows, so each entry is tried at most once per
     * loadAd.
     */
    public int next;

    public MonsterInterstitialAd(Context context) {
        this.context = context;
    }

    public void setMonsterAdListener(MonsterAdListener monsterAdListener) {
        this.monsterAdListener = monsterAdListener;
    }

    public void loadAd() {
        networks = AppConfig.getInstance(context).getInterstitialNetworks();
        // Resetting the cursor lets a second loadAd retry the whole list from its first entry.
        next = 0;
        loadNext();
    }

    private void loadNext() {
        // With the default order, if the first two networks fail, next stands at 2 and the third
        // entry is tried. Once the last entry is used up, the loop ends and the error below fires.
        while (next < networks.length()) {
            // The post-increment moves the cursor before the load starts, so an error callback
            // resumes at the entry after this one.
            JSONObject network = networks.optJSONObject(next++);
            // Entries that are not objects, or that name no known network, give null and are
            // skipped without stopping the walk.
            adWrapper = network == null ? null : createWrapper(network.optString("network"), network.optString("id"));
            if (adWrapper != null) {
                adWrapper.loadAd();
                // Only one load is started at a time; the next entry is tried only when onAdError
                // runs.
                return;
            }
        }
        // Reached when every remaining entry was skipped or failed, and also when the list is
        // empty.
        if (monsterAdListener != null) {
            monsterAdListener.onAdError();
        }
    }

    /**
     * The interstitial of a network that has one, else null.
     */
    private AdWrapper createWrapper(String network, String id) {
        // Some wrappers take the entry's id and the others ignore it. Names with no branch here,
        // such as "admob", fall through to null.
        if (network.equals(AdNetwork.APPNEXT.toString())) {
            return new AppnextInterstitialWrapper(context, this, id, From.INTERSTITIAL);
        } else if (network.equals(AdNetwork.STARTAPP.toString())) {
            return new StartappInterstitialWrapper(context, this, From.INTERSTITIAL);
        } else if (network.equals(AdNetwork.UNITY.toString())) {
            return new UnityInterstitialWrapper(context, this, id, From.INTERSTITIAL);
        } else if (network.equals(AdNetwork.NATIVE.toString())) {
            return new NativeInterstitialWrapper(context, this, From.INTERSTITIAL);
        } else if (network.equals(AdNetwork.WEB.toString())) {
            return new WebInterstitialWrapper(context, this, id, From.INTERSTITIAL);
        } else if (network.equals(AdNetwork.BANNER.toString())) {
            return new BannerInterstitialWrapper(context, this, From.INTERSTITIAL);
        }
        return null;
    }

    public boolean isAdLoaded() {
        // Null-guarded because adWrapper is null before loadAd.
        return adWrapper != null && adWrapper.isAdLoaded();
    }

    public void showAd() {
        // Does nothing when no wrapper reports loaded.
        if (isAdLoaded()) {
            adWrapper.showAd();
        }
    }

    @Override
    public void onAdLoaded() {
        if (monsterAdListener != null) {
            monsterAdListener.onAdLoaded();
        }
    }

    @Override
    public void onAdError() {
        // A failed network is not reported to the listener; the walk goes on with the next entry.
        loadNext();
    }

    @Override
    public void onAdOpened() {
        if (monsterAdListener != null) {
            monsterAdListener.onAdOpened();
        }
    }

    @Override
    public void onAdClosed() {
        if (monsterAdListener != null) {
            monsterAdListener.onAdClosed();
        }
    }
}
