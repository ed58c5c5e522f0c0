/*
 * Wraps the app's single AdMob rewarded video ad. A lazily built singleton registers itself as the
 * ad's listener, loads using the "admob" id resolved through AppConfig, and forwards each ad event
 * to one replaceable OnRewardLoadListener. It reloads after every close and every failed load and
 * counts failures in a row. After three failures loadRewardVideo stops requesting, because the
 * count only resets in onRewardedVideoAdLoaded.
 */
package com.appsflyer.adx.ads;

import android.content.Context;
import android.util.Log;

import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardAdsHelper implements RewardedVideoAdListener {
    public static RewardAdsHelper rewardAdsHelper;
    public RewardedVideoAd rewardedVideoAd;
    public final String TAG = RewardAdsHelper.class.getSimpleName();
    public Context context;
    public OnRewardLoadListener onRewardLoadListener;
    public final int MAX_LOAD_FAIL = 3;
    public String DEBUG_DEVICE = null;
    public int numberLoadFail = 0;


    public RewardAdsHelper(Context context) {
        this.context = context.getApplicationContext();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // Registering here routes every ad event to this object, which then passes it on to the
        // current listener.
        rewardedVideoAd.setRewardedVideoAdListener(this);

    }

    /**
     * Synchronized so that concurrent first calls build one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static synchronized RewardAdsHelper getInstance(Context context) {
        if (rewardAdsHelper == null) {
            rewardAdsHelper = new RewardAdsHelper(context);
        }
        return rewardAdsHelper;
    }

    /**
     * The stored id is added to every later load request; it stays null until this is called.
     */
    public void addTestDevice(String deviceId) {
        this.DEBUG_DEVICE = deviceId;
    }

    /**
     * Scans every entry, so the last "admob" id wins: with admob A followed by admob B, the key is
     * B. A parse error keeps any id already found. The result is passed to AppConfig.getString
     * under "ad_reward".
     */
    private String getKeyRewardAd(String jsonArrayStr) {
        String keyAd = null;
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String network = jsonObject.getString("network");
                // a network that needs no id may leave it out
                String key = jsonObject.optString("id");
                if (network.equals("admob")) {
                    LogUtils.log("Reward Video: " + key);
                    keyAd = key;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return AppConfig.getInstance(context).getString("ad_reward", keyAd);
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void loadRewardVideo() {
        // Reads the interstitial config, not the gcm list that MonsterAdsSdk uses.
        String keyContent = AppConfig.getInstance(context).getConfigInterstitial();
        String keyRewardAd = getKeyRewardAd(keyContent);

        // After three failed loads numberLoadFail is 3, so this returns without sending any
        // request.
        if (keyRewardAd == null || (numberLoadFail >= MAX_LOAD_FAIL)) {
            LogUtils.log("null key or fail max " + (keyRewardAd == null) + " " + numberLoadFail);
            return;
        }
        rewardedVideoAd.loadAd(keyRewardAd, new AdRequest.Builder().addTestDevice(DEBUG_DEVICE).build());
    }

    public void setOnRewardLoadListener(OnRewardLoadListener onRewardLoadListener) {
        this.onRewardLoadListener = onRewardLoadListener;
    }

    public void showRewardVideo() {
        rewardedVideoAd.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewarded(reward);
        } else {
            Log.wtf(TAG, "onRewarded: null listener");
        }

        Log.wtf(TAG, "onRewarded: " + reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardLeftApp();
        }
        Log.wtf(TAG, "onRewardedVideoAdLeftApplication: ");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The reload is requested before the listener hears of the close.
        loadRewardVideo();
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardAdClosed();
        }
        Log.wtf(TAG, "onRewardedVideoAdClosed: ");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.wtf(TAG, "onRewardedVideoAdFailedToLoad: " + errorCode);
        // The count rises before the reload, so the third failure makes it 3 and the reload right
        // after stops at the cap: one first load plus two retries. The listener receives the new
        // count.
        numberLoadFail++;
        loadRewardVideo();
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardFailed(errorCode, numberLoadFail);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Any successful load re-enables retries after later failures.
        numberLoadFail = 0;
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardLoaded();
        }
        Log.wtf(TAG, "onRewardedVideoAdLoaded: ");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (onRewardLoadListener != null) {
            onRewardLoadListener.onRewardAdOpened();
        }
        Log.wtf(TAG, "onRewardedVideoAdOpened: ");
    }

    @Override
    public void onRewardedVideoStarted() {
        // Video start and completion are only logged and never reach the listener.
        Log.wtf(TAG, "onRewardedVideoStarted: ");
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.wtf(TAG, "onRewardedVideoCompleted: ");
    }

    /**
     * onRewardFailed receives the running count of failures in a row alongside the error code.
     */
    public interface OnRewardLoadListener {
        void onRewardLoaded();

        void onRewarded(RewardItem rewardItem);

        void onRewardLeftApp();

        void onRewardFailed(int errorCode, int numberFail);

        void onRewardAdOpened();

        void onRewardAdClosed();
    }
}
