package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Appnext ad SDK: the rule its stand-in ads load by, and the main thread their
 * callbacks arrive on. An ad loads when the SDK was initialised and has a placement id.
 */
public class AdLoading {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String error(String placementId) {
        if (!com.appnext.base.Appnext.initialized) {
            return "Appnext not initialised";
        }
        return placementId == null || placementId.isEmpty() ? "No placement id" : null;
    }
}
