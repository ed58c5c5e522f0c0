package com.startapp.android.publish.ads.banner;

import android.content.Context;

/**
 * Stand-in for the StartApp cover banner: the larger banner, loaded like Banner.
 */
public class Cover extends Banner {
    public Cover(Context context, BannerListener listener) {
        super(context, listener);
        setMinHeight((int) (250 * context.getResources().getDisplayMetrics().density));
    }
}
