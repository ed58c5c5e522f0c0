package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Stand-in for the StartApp banner: a plain labelled box that loads itself once it is on screen,
 * when the SDK has an app id, and passes taps to its listener.
 */
public class Banner extends TextView {
    public final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(listener::onClick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StartAppSDK.MAIN.post(() -> {
            if (StartAppSDK.canLoad()) {
                setText("StartApp ad");
                setBackgroundColor(Color.parseColor("#6A1B9A"));
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }
}
