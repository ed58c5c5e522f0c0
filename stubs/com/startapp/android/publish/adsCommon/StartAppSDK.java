package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the StartApp ad SDK, which is not served: init keeps the app id, and its ads load
 * only once an app id is set. Callbacks arrive on the main thread, as the SDK's do.
 */
public class StartAppSDK {
    public static String appId;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static boolean canLoad() {
        return appId != null && !appId.isEmpty();
    }
}
