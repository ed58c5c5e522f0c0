/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.appsflyer.adx.commons;

import android.content.Context;

public class Convert {

    public static int dpToPx(Context context, int dp) {
        // Rounds to nearest, e.g. 3dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
