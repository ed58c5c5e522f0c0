/*
 * Forwards dp-to-pixel conversion to Convert, so both give the same rounding.
 */
package com.appsflyer.adx.commons;

import android.content.Context;

public class ResourceUtils {

    public static int dpToPx(Context context, int dp) {
        return Convert.dpToPx(context, dp);
    }
}
