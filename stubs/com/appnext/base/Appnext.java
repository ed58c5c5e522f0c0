package com.appnext.base;

import android.content.Context;

/**
 * Stand-in for the Appnext ad SDK, which is not served: initialising only marks it started; its
 * ads load once it is.
 */
public class Appnext {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
