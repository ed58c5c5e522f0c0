/*
 * Tests the reward-ad path and the two unlock views in R.layout.unlock_views. RewardAdsHelper
 * loads and shows rewarded videos through the test build's MobileAds classes, reloads after a
 * close and stops requesting after repeated failures. A locked UnlockFunctionView or
 * UnlockFunctionImageView turns a tap into an ad and unlocks its session; only after that does it
 * pass taps on to its own click listener. The recorder writes listener callbacks as strings into
 * events, so each test can compare their order.
 */
package com.appsflyer.adx.ads.unlock_function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.aplus.launcher.R;
import com.appsflyer.adx.ads.AdsUtils;
import com.appsflyer.adx.ads.RewardAdsHelper;
import com.appsflyer.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class UnlockByAdTest {

    /**
     * Clears the RewardAdsHelper singleton and MobileAds.rewardedVideoAd before each test, so
     * request and failure counts start from zero again.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final List<String> events = new ArrayList<>();

    /**
     * Amounts and failure counts are kept in the strings, so one assert also checks the reward
     * size and the running number of failures.
     */
    private final RewardAdsHelper.OnRewardLoadListener recorder = new RewardAdsHelper.OnRewardLoadListener() {
        @Override
        public void onRewardLoaded() {
            events.add("loaded");
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            events.add("rewarded " + rewardItem.getAmount());
        }

        @Override
        public void onRewardLeftApp() {
            events.add("left");
        }

        @Override
        public void onRewardFailed(int errorCode, int numberFail) {
            events.add("failed " + numberFail);
        }

        @Override
        public void onRewardAdOpened() {
            events.add("opened");
        }

        @Override
        public void onRewardAdClosed() {
            events.add("closed");
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The layout is set on a plain activity after setup; the controller is returned so a test can
     * drive the rest of the lifecycle.
     */
    private static ActivityController<Activity> unlockViews() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.get().setContentView(R.layout.unlock_views);
        return controller;
    }

    /**
     * Top-left pixel of the image's bitmap, which is enough to tell the locked picture from the
     * unlocked one; the cast throws if the drawable is not a BitmapDrawable.
     */
    private static int color(UnlockFunctionImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void rewardVideoShowsALoadedVideoReportsTheRewardAndLoadsTheNext() {
        RewardAdsHelper.getInstance(RuntimeEnvironment.getApplication()).loadRewardVideo();
        // The recorder is not attached yet, so this first load's callback never reaches events;
        // idling delivers the load so a video is ready.
        idle();
        AdsUtils.rewardVideo(RuntimeEnvironment.getApplication(), recorder);
        idle();
        // The final loaded is the reload started after the close, which is why two requests are
        // counted: the explicit load and that reload.
        assertEquals(Arrays.asList("opened", "rewarded 1", "closed", "loaded"), events);
        assertEquals(2, MobileAds.rewardedVideoAd.requests);
    }

    @Test
    public void afterThreeFailedLoadsNoMoreRequestsAreMade() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        RewardAdsHelper helper = RewardAdsHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.setOnRewardLoadListener(recorder);
        helper.loadRewardVideo();
        idle();
        // Two explicit loads give three requests and three numbered failures, so a failure
        // triggers a further request, and idling after the third brings no fourth.
        helper.loadRewardVideo();
        idle();
        assertEquals(3, MobileAds.rewardedVideoAd.requests);
        assertEquals(Arrays.asList("failed 1", "failed 2", "failed 3"), events);
    }

    @Test
    public void theUnlockButtonUnlocksThroughARewardPassesTapsOnAndLocksAgainWhenItsSessionEnds() throws InterruptedException {
        RewardAdsHelper.getInstance(RuntimeEnvironment.getApplication()).loadRewardVideo();
        idle();
        Activity activity = unlockViews().get();
        UnlockFunctionView button = activity.findViewById(R.id.unlock_button);
        assertEquals("Watch to unlock", button.getText());
        button.setOnClickListener(v -> events.add("tap"));

        // The tap plays the preloaded video instead of reaching the test's listener; the reward
        // unlocks the view and stores 4 under sepia in the filters preferences.
        button.performClick();
        idle();
        assertEquals("Sepia", button.getText());
        assertEquals(4, activity.getSharedPreferences("filters", Context.MODE_PRIVATE).getInt("sepia", 0));
        assertTrue(events.isEmpty());
        // Once the view is unlocked, the tap reaches the listener set above.
        button.performClick();
        assertEquals(Arrays.asList("tap"), events);

        // the 200 ms session of the layout's section_length ends
        Thread.sleep(250);
        // idleFor moves the looper clock past the delayed relock, while the sleep lets the
        // real-time end pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("Watch to unlock", button.getText());
    }

    @Test
    public void withNoVideoTheImageUnlocksThroughAnInterstitialForADayThatLeavingTheScreenLetsGo() {
        // With one native network and no loaded video, the tap falls back to
        // NativeInterstitialActivity, and the image is unlocked as soon as that activity starts,
        // without waiting for it to close.
        StandInServerRule.setAdsConfig("[{\"network\": \"native\", \"id\": \"house\"}]");
        ActivityController<Activity> controller = unlockViews();
        Activity activity = controller.get();
        UnlockFunctionImageView image = activity.findViewById(R.id.unlock_image);
        int locked = color(image);
        View.OnClickListener tap = v -> events.add("tap");
        image.setOnClickListener(tap);

        image.performClick();
        assertEquals(NativeInterstitialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(image.unlockWithRewardAds.isLock());
        // The pixel value changes with the tap, showing that the view swapped to its unlocked
        // picture.
        assertEquals(0xFFC62828, locked);
        assertEquals(0xFF2E7D32, color(image));
        assertTrue(events.isEmpty());

        UnlockFunctionSession<?> session = ((UnlockWithRewardAds) image.unlockWithRewardAds).unlockFunctionSession;
        // While unlocked, the session holds a pending end-of-session callback; destroying the
        // activity removes that callback and every lock listener.
        assertTrue(session.handler.hasCallbacks(session.runnableEndSession));
        controller.pause().stop().destroy();
        assertTrue(session.listeners.isEmpty());
        assertFalse(session.handler.hasCallbacks(session.runnableEndSession));
    }

    @Test
    public void anImageBuiltInCodeUnlocksOnATap() {
        StandInServerRule.setAdsConfig("[{\"network\": \"native\", \"id\": \"house\"}]");
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnlockFunctionImageView image = new UnlockFunctionImageView(activity);
        // A view built in code has no layout attributes, so initWith supplies the session it
        // unlocks.
        image.initWith(new BooleanUnlockFunctionSession(activity.getSharedPreferences("filters", Context.MODE_PRIVATE), "vivid", 60000));
        image.performClick();
        assertFalse(image.unlockWithRewardAds.isLock());
    }
}
