package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.StandInRewardedVideoAd;

/**
 * Stand-in for Google Mobile Ads, which is not served: hands out the app's one rewarded video.
 */
public class MobileAds {
    public static StandInRewardedVideoAd rewardedVideoAd;

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new StandInRewardedVideoAd(context.getApplicationContext());
        }
        return rewardedVideoAd;
    }
}
