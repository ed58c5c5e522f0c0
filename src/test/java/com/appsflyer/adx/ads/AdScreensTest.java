package com.appsflyer.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appsflyer.adx.ads.monster.FullScreenAdView;
import com.appsflyer.adx.ads.wrapper.banner.BannerInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.native_ad.NativeInterstitialActivity;
import com.appsflyer.adx.ads.wrapper.web.BannerWebView;
import com.appsflyer.adx.ads.wrapper.web.BannerWebViewWrapper;
import com.appsflyer.adx.ads.wrapper.web.WebInterstitialActivity;
import com.appsflyer.adx.commons.AppConfig;
import com.startapp.android.publish.ads.banner.Cover;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theNativeInterstitialShowsTheServersHouseAd() {
        NativeInterstitialActivity activity = Robolectric.setupActivity(NativeInterstitialActivity.class);
        MonsterNativeAdView adView = (MonsterNativeAdView) content(activity);
        FullScreenAdView ad = (FullScreenAdView) adView.adView;
        // The ad view is attached to adView only once the server's ad has arrived, so the checks
        // wait for that parent.
        StandInServerRule.waitFor(() -> ad.getParent() == adView);
        assertEquals("Weather Live", ad.title.getText());
        assertEquals("Sky Apps", ad.advertiserName.getText());
        // The review line joins the rating, 4.5, and the review count, 12840, in the form shown.
        assertEquals("(4.5 - 12840 reviews)", ad.rateDetail.getText());
        assertEquals(4.5f, ad.ratingBar.getRating(), 0f);
        assertEquals("INSTALL", ad.actionButton.getText());

        ad.actionButton.performClick();
        // The action button opens the advertised app's store page, and the close button finishes
        // the screen.
        assertEquals("market://details?id=com.example.weather", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHouseAdWithoutABannerIsShown() throws IOException, JSONException {
        // Reads the stub house ad, drops its "banner" field and writes it to a fresh temporary
        // folder, which the rule is then told to serve.
        JSONObject ad = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/house_ad.json")), StandardCharsets.UTF_8));
        ad.remove("banner");
        File data = folder.newFolder();
        Files.write(new File(data, "house_ad.json").toPath(), ad.toString().getBytes(StandardCharsets.UTF_8));
        server.serve(data);
        NativeInterstitialActivity activity = Robolectric.setupActivity(NativeInterstitialActivity.class);
        MonsterNativeAdView adView = (MonsterNativeAdView) content(activity);
        FullScreenAdView shown = (FullScreenAdView) adView.adView;
        StandInServerRule.waitFor(() -> shown.getParent() == adView);
        assertEquals("Weather Live", shown.title.getText());
        // The screen stays open, so an ad without a banner is still shown rather than treated as
        // no ad.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theNativeInterstitialClosesWhenNoAdComes() {
        // With the server stopped, no ad can arrive and the screen finishes itself.
        server.server.stop();
        NativeInterstitialActivity activity = Robolectric.setupActivity(NativeInterstitialActivity.class);
        StandInServerRule.waitFor(activity::isFinishing);
    }

    @Test
    public void theBannerInterstitialShowsTheFirstNetworkThatLoads() {
        // Appnext is not started, so its banner fails and StartApp's shows
        StartAppSDK.appId = "startapp-app";
        StandInServerRule.setAdsConfig("[{\"network\": \"unity\", \"id\": \"video\"}, {\"network\": \"appnext\", \"id\": \"p\"},"
                + " {\"network\": \"startapp\", \"id\": \"s\"}]");
        BannerInterstitialActivity activity = Robolectric.setupActivity(BannerInterstitialActivity.class);
        MonsterAdView banner = ((BannerInterstitialActivity.BannerLayout) content(activity)).monsterAdView;
        // Waits until the banner's first child is a StartApp Cover with non-empty text.
        StandInServerRule.waitFor(() -> banner.getChildAt(0) instanceof Cover
                && ((TextView) banner.getChildAt(0)).getText().length() > 0);
        assertEquals("StartApp ad", ((TextView) banner.getChildAt(0)).getText());
        // Appnext's failure counts as an Appnext banner's
        assertTrue(ShadowLog.getLogsForTag("MonsterLog").stream().anyMatch(log -> log.msg.startsWith("ADS_ERROR")
                && log.msg.contains("network=appnext") && log.msg.contains("type=BANNER")));
    }

    @Test
    public void aWebBannerLoadsTheConfiguredPageAndSaysSoUnlessAdsAreRemoved() {
        String page = server.server.getUrl() + "/ads/web.html";
        // The admob entry is listed first, yet the wrapper that ends up in use is the web one.
        StandInServerRule.setAdsConfig("[{\"network\": \"admob\", \"id\": \"r\"}, {\"network\": \"web\", \"id\": \"" + page + "\"}]");
        Activity activity = Robolectric.setupActivity(Activity.class);
        MonsterAdView banner = new MonsterAdView(activity);
        banner.loadAd();
        assertTrue(banner.bannerAdWrapper instanceof BannerWebViewWrapper);
        BannerWebView web = (BannerWebView) banner.getChildAt(0);
        // The configured page is already loaded into the web view when loadAd returns, with no
        // wait in between.
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
        List<String> heard = new ArrayList<>();
        web.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onAdError() {
                heard.add("error");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The shadow web view does not call its client by itself, so the test calls onPageFinished
        // to stand for the page finishing, which must report loaded exactly once.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, page);
        assertEquals(Arrays.asList("loaded"), heard);

        // With ads removed through AppConfig, a new banner's loadAd adds no child view.
        AppConfig.getInstance(activity).setRemoveAds(true);
        MonsterAdView removed = new MonsterAdView(activity);
        removed.loadAd();
        assertEquals(0, removed.getChildCount());
    }

    @Test
    public void theWebInterstitialLoadsItsUrl() {
        String page = server.server.getUrl() + "/ads/web.html";
        // The page to load travels to the screen in the EXTRA_URL extra.
        Intent intent = new Intent().putExtra(WebInterstitialActivity.EXTRA_URL, page);
        WebInterstitialActivity activity = Robolectric.buildActivity(WebInterstitialActivity.class, intent).setup().get();
        WebInterstitialActivity.WebInterstitialLayout layout = (WebInterstitialActivity.WebInterstitialLayout) content(activity);
        assertEquals(page, shadowOf(layout.webView).getLastLoadedUrl());
        layout.close.performClick();
        assertTrue(activity.isFinishing());
    }
}
