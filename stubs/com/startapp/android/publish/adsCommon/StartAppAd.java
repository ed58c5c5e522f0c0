package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp interstitial: it loads once the SDK has an app id and, shown, reports
 * itself displayed and then hidden. It draws nothing.
 */
public class StartAppAd extends Ad {
    public static boolean autoInterstitial = true;
    public static boolean splash = true;
    public boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
        autoInterstitial = false;
    }

    public static void disableSplash() {
        splash = false;
    }

    public void loadAd(final AdEventListener listener) {
        StartAppSDK.MAIN.post(() -> {
            ready = StartAppSDK.canLoad();
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * In the real StartApp SDK, adHidden comes when the user closes the shown ad; here it follows
     * adDisplayed at once.
     */
    public void showAd(final AdDisplayListener listener) {
        final boolean shown = ready;
        ready = false;
        StartAppSDK.MAIN.post(() -> {
            if (shown) {
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
    }

    public void close() {
        ready = false;
    }
}
