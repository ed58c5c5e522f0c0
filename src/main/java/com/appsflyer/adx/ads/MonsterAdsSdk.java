/*
 * Starts the ad network SDKs, but only when called from the app's own launcher activity. init
 * checks on a new thread whether the given activity is the class the launcher intent resolves to
 * for this package. Then, on the main thread, it starts Unity, StartApp and Appnext from
 * AppConfig's gcm network list and begins loading a reward video. Each network init parses that
 * same JSON array of objects holding "network" and "id" and acts on the first entry whose network
 * matches.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.appnext.base.Appnext;
import com.appsflyer.adx.ads.wrapper.UnityMonetizationManager;
import com.appsflyer.adx.commons.AppConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class MonsterAdsSdk {
    /**
     * Sorts the launcher activities by display label before scanning, so if this package has two
     * launcher entries, the class whose label sorts first is returned; returns null when the
     * package has none.
     */
    public static String getLaunchActivity(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        Collections.sort(pkgAppsList, new ResolveInfo.DisplayNameComparator(pm));
        ResolveInfo launchable = null;
        for (ResolveInfo ri : pkgAppsList) {
            if (ri.activityInfo.packageName.equals(context.getPackageName())) {
                launchable = ri;
                break;
            }
        }
        if (launchable == null) {
            return null;
        }
        return launchable.activityInfo.name;
    }


    public static void init(final Activity activity) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Runs on the new thread chosen by subscribeOn, while the result is delivered on
                // the main thread through observeOn.
                String launchActivity = getLaunchActivity(activity.getApplicationContext());
                String currentActivity = activity.getClass().getName();
                // A null launch activity never equals the class name, so an app with no launcher
                // entry emits false and starts nothing.
                subscriber.onNext(currentActivity.equals(launchActivity));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean canInit) {
                        if (canInit) {
                            Log.wtf("MonsterAdsSdk", "init");

                            // Each init parses the config on its own and catches its own errors,
                            // so a bad entry for one network does not stop the others.
                            initUnityAds(activity, AppConfig.getInstance(activity).getConfigGcm());
                            initStartappAds(activity, AppConfig.getInstance(activity).getConfigGcm());

                            initAppnext(activity, AppConfig.getInstance(activity).getConfigGcm());
                            // Loading starts even when no network matched, because loadRewardVideo
                            // itself stops when it finds no key.
                            RewardAdsHelper.getInstance(activity).loadRewardVideo();
                        }

                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


    }

    /**
     * Appnext needs no id, so only the network name is read. An entry without "network" throws
     * from getString, and the catch ends the scan for all later entries.
     */
    public static void initAppnext(Activity activity, String jsonArrayStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("network");
                if (name.equals(AdNetwork.APPNEXT.toString())) {
                    Appnext.init(activity);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs an "id" on the matching entry; auto interstitials and the splash are turned off right
     * after the SDK is started.
     */
    public static void initStartappAds(Activity activity, String jsonArrayStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("network");
                if (name.equals(AdNetwork.STARTAPP.toString())) {
                    String id = jsonObject.getString("id");
                    Log.wtf("startapp", id);
                    StartAppSDK.init(activity, id, false);
                    StartAppAd.disableAutoInterstitial();
                    StartAppAd.disableSplash();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The instance returned by getInstance is not kept here; only the call with the entry's id is
     * made.
     */
    public static void initUnityAds(Activity activity, String jsonArrayStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("network");
                if (name.equals(AdNetwork.UNITY.toString())) {
                    String id = jsonObject.getString("id");
                    UnityMonetizationManager.getInstance(activity, id);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
