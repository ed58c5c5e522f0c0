package com.appsflyer.adx.ads;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image as wide as its parent allows, and 9/16 of that tall.
 */
public class ImageView9x16 extends ImageView {
    public ImageView9x16(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * 9 / 16);
    }
}
