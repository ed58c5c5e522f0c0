/*
 * Fetches one house ad and shows it inside this layout. loadAd picks the ad view, runs the request
 * on an IO thread and parses the answer into a MonsterAd. Back on the main thread it swaps the ad
 * view in, fills it and tells the listener. The request is tied to the window: detaching
 * unsubscribes, so the result callbacks no longer run.
 */
package com.appsflyer.adx.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.appsflyer.adx.ads.monster.BaseAdView;
import com.appsflyer.adx.ads.monster.FullScreenAdView;
import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.ad.MonsterAd;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

/**
 * The house ad: loads one from the server and shows it in its ad view, FullScreenAdView unless
 * another is set.
 */
public class MonsterNativeAdView extends FrameLayout {
    public BaseAdView adView;
    public MonsterAdListener adListener;
    public Subscription subscription;

    public MonsterNativeAdView(Context context) {
        super(context);
    }

    public void setCustomAdview(BaseAdView adView) {
        this.adView = adView;
    }

    public void setAdListener(MonsterAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adView == null) {
            adView = new FullScreenAdView(getContext());
        }
        subscription = ApiCaller.loadHouseAd(getContext())
                .map(answer -> {
                    try {
                        return MonsterAd.fromJson(new JSONObject(answer));
                    } catch (JSONException e) {
                        // Wraps the checked parse error so it reaches the error callback below; a
                        // missing required field ends up there too.
                        throw Exceptions.propagate(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ad -> {
                    // Removing earlier children lets a repeated load re-add the same adView, which
                    // addView would refuse while it still had a parent.
                    removeAllViews();
                    addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    adView.showAd(ad);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }, error -> {
                    // HTTP status, connection and parse failures all end here.
                    error.printStackTrace();
                    if (adListener != null) {
                        adListener.onAdError();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
