/*
 * Writes debug-level log lines under the tag "adx" unless another tag is given.
 */
package com.appsflyer.adx.commons;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        log("adx", message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
