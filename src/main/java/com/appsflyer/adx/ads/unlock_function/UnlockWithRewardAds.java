/*
 * Unlocks a session by showing an ad: a rewarded video when the shared RewardAdsHelper has one
 * loaded, otherwise a preloaded interstitial, otherwise a toast saying the feature is unavailable.
 * Lock state is read straight from the session. An interstitial is created and loaded at
 * construction and again after each one is shown, so a fallback is ready for the next unlock.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.adx.ads.MonsterInterstitialAd;
import com.appsflyer.adx.ads.RewardAdsHelper;

import com.google.android.gms.ads.reward.RewardItem;

public class UnlockWithRewardAds implements Unlocker {
    public final String TAG = UnlockWithRewardAds.class.getSimpleName();
    public UnlockFunctionSession<?> unlockFunctionSession;
    public MonsterInterstitialAd interstitialAd;
    public Context context;

    public UnlockWithRewardAds(Context context, UnlockFunctionSession<?> unlockFunctionSession) {
        this.unlockFunctionSession = unlockFunctionSession;
        this.context = context;
        init();
    }

    private void init() {
        interstitialAd = new MonsterInterstitialAd(context);
        interstitialAd.loadAd();
    }

    @Override
    public boolean isLock() {
        return unlockFunctionSession.isLock();
    }

    @Override
    public void unlock() {
        // On the video path the session unlocks only in onRewarded, so an ad closed before the
        // reward leaves it locked; the other callbacks do nothing.
        RewardAdsHelper instance = RewardAdsHelper.getInstance(context);
        if (instance.isLoaded()) {
            instance.setOnRewardLoadListener(new RewardAdsHelper.OnRewardLoadListener() {
                @Override
                public void onRewardLoaded() {

                }

                @Override
                public void onRewardAdOpened() {

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.wtf(TAG, "onRewarded: ");
                    unlockFunctionSession.setUnlock();
                }

                @Override
                public void onRewardAdClosed() {

                }

                @Override
                public void onRewardFailed(int i, int reasonId) {

                }

                @Override
                public void onRewardLeftApp() {

                }
            });
            instance.showRewardVideo();
        } else if (interstitialAd.isAdLoaded()){
            interstitialAd.showAd();
            // The interstitial path unlocks right after asking the ad to show, without waiting for
            // it to open or close.
            unlockFunctionSession.setUnlock();
            // Replaces the used interstitial with a fresh one that starts loading.
            init();
        } else {
            Toast.makeText(context, "This feature is currently not available. Please try again later !", Toast.LENGTH_SHORT).show();
        }

    }
}
