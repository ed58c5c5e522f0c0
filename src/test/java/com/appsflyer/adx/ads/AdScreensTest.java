package com.appsflyer.adx.ads;

import static org.junit.Assert.assertEquals;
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
import com.startapp.android.publish.ads.banner.Cover;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServerRule;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theNativeInterstitialShowsTheServersHouseAd() {
        NativeInterstitialActivity activity = Robolectric.setupActivity(NativeInterstitialActivity.class);
        MonsterNativeAdView adView = (MonsterNativeAdView) content(activity);
        FullScreenAdView ad = (FullScreenAdView) adView.adView;
        StandInServerRule.waitFor(() -> ad.getParent() == adView);
        assertEquals("Weather Live", ad.title.getText());
        assertEquals("Sky Apps", ad.advertiserName.getText());
        assertEquals("(4.5 - 12840 reviews)", ad.rateDetail.getText());
        assertEquals(4.5f, ad.ratingBar.getRating(), 0f);
        assertEquals("INSTALL", ad.actionButton.getText());

        ad.actionButton.performClick();
        assertEquals("market://details?id=com.example.weather", shadowOf(activity).getNextStartedActivity().getDataString());
        ad.close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNativeInterstitialClosesWhenNoAdComes() {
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
        StandInServerRule.waitFor(() -> banner.getChildAt(0) instanceof Cover
                && ((TextView) banner.getChildAt(0)).getText().length() > 0);
        assertEquals("StartApp ad", ((TextView) banner.getChildAt(0)).getText());
    }

    @Test
    public void aWebBannerLoadsTheConfiguredPage() {
        String page = server.server.getUrl() + "/ads/web.html";
        StandInServerRule.setAdsConfig("[{\"network\": \"admob\", \"id\": \"r\"}, {\"network\": \"web\", \"id\": \"" + page + "\"}]");
        MonsterAdView banner = new MonsterAdView(Robolectric.setupActivity(Activity.class));
        banner.loadAd();
        assertTrue(banner.bannerAdWrapper instanceof BannerWebViewWrapper);
        BannerWebView web = (BannerWebView) banner.getChildAt(0);
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theWebInterstitialLoadsItsUrl() {
        String page = server.server.getUrl() + "/ads/web.html";
        Intent intent = new Intent().putExtra(WebInterstitialActivity.EXTRA_URL, page);
        WebInterstitialActivity activity = Robolectric.buildActivity(WebInterstitialActivity.class, intent).setup().get();
        WebInterstitialActivity.WebInterstitialLayout layout = (WebInterstitialActivity.WebInterstitialLayout) content(activity);
        assertEquals(page, shadowOf(layout.webView).getLastLoadedUrl());
        layout.close.performClick();
        assertTrue(activity.isFinishing());
    }
}
