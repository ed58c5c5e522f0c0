/*
 * Tests AdsUtils.showFullScreenAds choosing an interstitial from the configured networks, the
 * loading dialog, the callbacks reported to a MonsterAdListener, removed ads and bad configs, and
 * how MonsterAdsSdk starts the networks. recorder appends each callback's name to events, so the
 * tests compare whole sequences in order. Time moves forward through idleFor on the main looper,
 * which runs the tasks that fall due within the span, so delayed dialogs and screens play out
 * without real waiting.
 */
package com.appsflyer.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import ch.calteria.lawnchair.personal.activity.PersonalActivity;

import com.appnext.base.Appnext;
import com.appsflyer.adx.ads.suggest.SuggestActivity;
import com.appsflyer.adx.ads.wrapper.UnityMonetizationManager;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialActivity;
import com.appsflyer.adx.commons.AppConfig;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Collects callback names in the order they arrive; the loops clear it before each round.
     */
    private final List<String> events = new ArrayList<>();

    private final MonsterAdListener recorder = new MonsterAdListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdError() {
            events.add("error");
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    /**
     * Moves the main looper's clock forward by millis and runs every task due by then.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showFullScreenAdsSkipsAFailingNetworkAndShowsTheNextWithTheDialog() {
        StartAppSDK.appId = "startapp-app";
        // The appnext entry has an empty id and fails, so the StartApp entry after it is the one
        // shown.
        StandInServerRule.setAdsConfig("[{\"network\": \"appnext\", \"id\": \"\"}, {\"network\": \"startapp\", \"id\": \"s\"}]");
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdsUtils.showFullScreenAds(activity, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the call, only loaded has been reported and the loading dialog is showing.
        assertEquals(Arrays.asList("loaded"), events);
        LoadingAdsDialog dialog = (LoadingAdsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        idleFor(1000);
        // Within 1000 ms the ad opens and closes; within another 500 ms the dialog is gone.
        assertEquals(Arrays.asList("loaded", "opened", "closed"), events);
        idleFor(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachNetworkOfTheConfigShowsItsInterstitial() throws ClassNotFoundException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Each network's SDK is started up front so that each one-entry config below can load.
        Appnext.init(activity);
        StartAppSDK.init(activity, "startapp-app", false);
        MonsterAdsSdk.initUnityAds(activity, "[{\"network\": \"unity\", \"id\": \"unity-game\"}]");
        // For each network, 1500 ms of looper time bring loaded, opened and closed in that order;
        // the assertion message names the failing network.
        for (String network : new String[]{"appnext", "startapp", "unity"}) {
            events.clear();
            StandInServerRule.setAdsConfig("[{\"network\": \"" + network + "\", \"id\": \"p\"}]");
            AdsUtils.showFullScreenAds(activity, recorder);
            idleFor(1500);
            assertEquals(network, Arrays.asList("loaded", "opened", "closed"), events);
        }
        // These entries are shown as screens the library starts itself, paired with the activity
        // class each one must start.
        String[][] screens = {{"native", NativeInterstitialActivity.class.getName()},
                {"web", WebInterstitialActivity.class.getName()}, {"banner", BannerInterstitialActivity.class.getName()}};
        for (String[] screen : screens) {
            events.clear();
            StandInServerRule.setAdsConfig("[{\"network\": \"" + screen[0] + "\", \"id\": \"page\"}]");
            AdsUtils.showFullScreenAds(activity, recorder);
            idleFor(1500);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen[1], intent.getComponent().getClassName());
            // the screen reports opening, so the loading dialog goes
            assertEquals(screen[0], Arrays.asList("loaded", "opened"), events);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Building the screen from the captured intent and then finishing and destroying it is
            // what reports closed.
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                    Class.forName(screen[1]).asSubclass(Activity.class), intent).setup();
            shown.get().finish();
            shown.destroy();
            assertEquals(screen[0], Arrays.asList("loaded", "opened", "closed"), events);
        }
    }

    @Test
    public void noAdOnceAdsAreRemoved() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppConfig.getInstance(activity).setRemoveAds(true);
        StandInServerRule.setAdsConfig("[{\"network\": \"native\", \"id\": \"house\"}]");
        AdsUtils.showFullScreenAds(activity, recorder);
        idleFor(1500);
        // With ads removed, no callback is reported and no screen is started.
        assertTrue(events.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBadConfigOrNoNetworkThatLoadsIsAnError() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A config that is not JSON and a config in which no network loads both report error, one
        // for each call, with no looper time passed before the check.
        StandInServerRule.setAdsConfig("not json");
        AdsUtils.showFullScreenAds(activity, recorder);
        StandInServerRule.setAdsConfig("[{\"network\": \"unity\", \"id\": \"video\"}, {\"network\": \"admob\", \"id\": \"r\"}]");
        AdsUtils.showFullScreenAds(activity, recorder);
        assertEquals(Arrays.asList("error", "error"), events);
    }

    @Test
    public void theSdkStartsTheConfiguredNetworksFromTheLaunchActivityOnly() throws InterruptedException {
        // SuggestActivity does not start the networks: after 300 ms and an idle, Appnext is still
        // uninitialised and StartApp has no app id.
        Robolectric.setupActivity(SuggestActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Appnext.initialized);
        assertNull(StartAppSDK.appId);

        Robolectric.setupActivity(PersonalActivity.class);
        // PersonalActivity starts them in the background, so the test waits for StartApp's app id,
        // then checks Appnext, Unity's video placement and a single rewarded video request.
        StandInServerRule.waitFor(() -> StartAppSDK.appId != null);
        assertEquals("startapp-app", StartAppSDK.appId);
        assertTrue(Appnext.initialized);
        assertTrue(UnityMonetization.isReady("video"));
        assertEquals(1, MobileAds.rewardedVideoAd.requests);
    }

    @Test
    public void theSdkStartsUnityThroughItsManagerWhichFansCallbacksOutToItsListeners() {
        final List<String> heard = new ArrayList<>();
        MonsterAdsSdk.initUnityAds(Robolectric.setupActivity(Activity.class), "[{\"network\": \"unity\", \"id\": \"unity-game\"}]");
        // initUnityAds leaves the manager in its static instance, and both listeners below are
        // added to it.
        UnityMonetizationManager manager = UnityMonetizationManager.instance;
        for (final String name : new String[]{"first", "second"}) {
            manager.addListener(new IUnityMonetizationListener() {
                @Override
                public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
                    heard.add(name + " ready " + placementId);
                }

                @Override
                public void onPlacementContentStateChange(String placementId, PlacementContent placementContent,
                                                          UnityMonetization.PlacementContentState previousState,
                                                          UnityMonetization.PlacementContentState newState) {
                    heard.add(name + " " + newState);
                }

                @Override
                public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
                    heard.add(name + " error");
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the state change to READY to each listener in the order added, then the
        // content-ready callback for the "video" placement in the same order.
        assertEquals(Arrays.asList("first READY", "second READY", "first ready video", "second ready video"), heard);
    }
}
