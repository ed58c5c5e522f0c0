package com.appnext.banners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.appnext.core.AdLoading;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/**
 * Stand-in for the Appnext banner: a plain labelled box that loads by AdLoading's rule and, once
 * loaded, counts as seen.
 */
public class BannerView extends TextView {
    public String placementId;
    public BannerSize bannerSize;
    public BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#455A64"));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Unlike the real Appnext banner, which requests its ad over the network, this stub fetches
     * nothing: AdLoading's rule alone decides between load and error.
     */
    public void loadAd(BannerAdRequest request) {
        final String error = AdLoading.error(placementId);
        AdLoading.MAIN.post(() -> {
            if (error == null) {
                setText("Appnext ad");
                bannerListener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
                bannerListener.adImpression();
            } else {
                bannerListener.onError(new AppnextError(error));
            }
        });
    }
}
