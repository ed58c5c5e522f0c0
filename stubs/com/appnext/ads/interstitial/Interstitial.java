/*
 * Load results and shows are posted to AdLoading.MAIN, so callbacks arrive only when that
 * handler's looper runs. A show is ignored unless a load succeeded, and it clears the flag, so
 * each successful load allows one show.
 */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AdLoading;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/**
 * Stand-in for the Appnext interstitial: it loads by AdLoading's rule and, shown, reports itself
 * opened and then closed. It draws nothing.
 */
public class Interstitial {
    public final String placementId;
    public OnAdError onAdError;
    public OnAdLoaded onAdLoaded;
    public OnAdClosed onAdClosed;
    public OnAdOpened onAdOpened;
    public OnAdClicked onAdClicked;
    public boolean loaded;
    public boolean autoPlay;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void loadAd() {
        final String error = AdLoading.error(placementId);
        AdLoading.MAIN.post(() -> {
            loaded = error == null;
            if (loaded) {
                onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
            } else {
                onAdError.adError(error);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (loaded) {
            loaded = false;
            AdLoading.MAIN.post(() -> {
                onAdOpened.adOpened();
                onAdClosed.onAdClosed();
            });
        }
    }

    public void destroy() {
        loaded = false;
    }
}
