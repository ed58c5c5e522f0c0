package com.startapp.android.publish.ads.banner;

import android.view.View;

/**
 * Stand-in for the StartApp ad SDK: a banner's callbacks.
 */
public interface BannerListener {
    void onReceiveAd(View view);

    void onFailedToReceiveAd(View view);

    void onClick(View view);
}
