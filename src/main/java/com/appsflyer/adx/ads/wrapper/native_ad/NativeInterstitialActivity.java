/*
 * Shows a native ad full screen: a MonsterNativeAdView that fills the window, drawn with
 * FullScreenAdView on a white background, which starts loading when the screen is created. A
 * wrapper hands over its listener through the static adListener field before launch, and onDestroy
 * passes it to AdsUtils.screenDestroyed. If the native ad fails to load, the screen finishes
 * itself, which also runs that onDestroy hand-off.
 */
package com.appsflyer.adx.ads.wrapper.native_ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdsUtils;
import com.appsflyer.adx.ads.MonsterAdListener;
import com.appsflyer.adx.ads.MonsterNativeAdView;
import com.appsflyer.adx.ads.monster.FullScreenAdView;

public class NativeInterstitialActivity extends Activity {
    /**
     * The listener of the ad that shows this screen, told once the screen closes.
     */
    public static AdListener adListener;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NativeInterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MonsterNativeAdView monsterAdView = new MonsterNativeAdView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        monsterAdView.setLayoutParams(layoutParams);
        monsterAdView.setCustomAdview(new FullScreenAdView(this));
        // Only the error callback does anything. The loaded, opened and closed callbacks are
        // empty, so this screen does not react to those events.
        monsterAdView.setAdListener(new MonsterAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdError() {
                Log.wtf("NativeInterstitialActivity", "onAdError");
                // finish closes the screen after a failed load instead of leaving a blank white
                // page, and it leads to onDestroy and the listener hand-off.
                finish();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        monsterAdView.setBackgroundColor(Color.WHITE);
        setContentView(monsterAdView);
        // The listener and the custom view are set before loadAd, so the first callbacks and the
        // rendering already use them.
        monsterAdView.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adListener = AdsUtils.screenDestroyed(this, adListener);
    }
}
