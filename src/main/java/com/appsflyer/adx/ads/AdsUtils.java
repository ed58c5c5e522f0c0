/*
 * Static helpers for showing ads. rewardVideo passes a listener to the shared RewardAdsHelper and
 * shows its video only when one is already loaded. showFullScreenAds does nothing when AppConfig
 * reports ads removed. Otherwise it loads an interstitial, shows a loading dialog once it loads,
 * shows the ad a second later and dismisses the dialog half a second after the ad opens, passing
 * each event on to the caller's optional listener. screenDestroyed lets a closing screen report
 * the close to its ad listener.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;

public class AdsUtils {
    /**
     * The listener replaces any earlier one on the shared singleton; when no video is loaded this
     * only logs and starts no new load.
     */
    public static void rewardVideo(Context context, RewardAdsHelper.OnRewardLoadListener listener) {
        LogUtils.log("#Reward Video");
        RewardAdsHelper rewardAdsHelper = RewardAdsHelper.getInstance(context);
        rewardAdsHelper.setOnRewardLoadListener(listener);
        if (rewardAdsHelper.isLoaded())
            rewardAdsHelper.showRewardVideo();
        else Log.wtf("Reward", "not load");

    }

    /**
     * Tells the listener of the ad on an interstitial screen that the screen closed, once: a
     * screen rebuilt after a rotation has not closed. Returns the listener the screen keeps.
     */
    public static AdListener screenDestroyed(Activity screen, AdListener adListener) {
        // Returning null is what keeps the close from firing twice, as long as the caller stores
        // the result back in its own field.
        if (screen.isFinishing() && adListener != null) {
            adListener.onAdClosed();
            return null;
        }
        return adListener;
    }

    public static void showFullScreenAds(final Activity activity) {
        showFullScreenAds(activity, null);
    }

    public static void showFullScreenAds(final Activity activity, final MonsterAdListener adListener) {
        // When ads are removed the call returns at once and the caller's listener receives no
        // callback at all.
        if (!AppConfig.getInstance(activity).isRemoveAds()) {
            final LoadingAdsDialog loadingAdsDialog = new LoadingAdsDialog(activity);
            final MonsterInterstitialAd interstitialAd = new MonsterInterstitialAd(activity);
            interstitialAd.setMonsterAdListener(new MonsterAdListener() {
                @Override
                public void onAdOpened() {
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                    // The dismissal waits 500 ms and runs only on API 17 and up, where isDestroyed
                    // exists, and only while the activity is still alive; on older versions the
                    // dialog is not dismissed here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (!activity.isDestroyed()) {
                                    loadingAdsDialog.dismiss();
                                }
                            }
                        }
                    }, 500);
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Below API 17 a loaded ad is neither shown nor reported: no dialog appears
                    // and the caller's onAdLoaded is never called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!activity.isDestroyed()) {
                            loadingAdsDialog.show();
                            loadingAdsDialog.setCancelable(true);

                            // The ad is shown 1000 ms after the dialog appears; this delayed call
                            // does not check again whether the activity was destroyed in the
                            // meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd.showAd();
                                }
                            }, 1000);
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }


                        }
                    }

                }

                @Override
                public void onAdError() {
                    if (adListener != null) {
                        adListener.onAdError();
                    }
                }
            });
            // Only starts the load; everything that follows is driven by the listener callbacks
            // above.
            interstitialAd.loadAd();
        }
    }
}
