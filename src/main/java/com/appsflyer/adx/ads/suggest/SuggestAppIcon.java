/*
 * ImageView that fetches its picture from a URL through the shared ImageLoader and keeps its
 * height equal to its width.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.appsflyer.adx.commons.lazylist.ImageLoader;

public class SuggestAppIcon extends ImageView {
    public SuggestAppIcon(Context context) {
        super(context);
    }

    public void loadImage(String url) {
        Log.wtf("SuggestAppIcon", url);
        ImageLoader.getInstance(getContext()).DisplayImage(url, this);
    }

    // square: height follows the width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 96px width spec makes the view measure 96 by 96.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
