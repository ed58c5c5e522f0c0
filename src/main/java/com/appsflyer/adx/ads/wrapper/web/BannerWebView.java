/*
 * Shows a web page as a banner: a WebView fills a frame kept at 16:9, with a centred spinner over
 * it while the page loads. loadAd shows the spinner, clears failed and loads adUnitId. The
 * WebViewClient then sets failed on a load or SSL error, reports onAdLoaded only for a page that
 * finished without failure, and hides the spinner. A navigation to any URL other than adUnitId is
 * handed to an external activity. adUnitId comes from setAdUnitId or, when the view is inflated
 * with a content description, from that text.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdNetwork;
import com.appsflyer.adx.ads.AdsType;
import com.appsflyer.adx.ads.LogAdsEvent;

public class BannerWebView extends FrameLayout {

    /**
     * Holds a URL, not an id: loadAd passes it to loadUrl and shouldOverrideUrlLoading compares
     * every navigation with it, so it has to be set before the first load.
     */
    public String adUnitId;

    public ProgressBar progressBar;

    public WebView webView;

    public AdListener adListener;

    public LogAdsEvent logAdsEvent;

    /**
     * Set by either error callback and cleared at the start of each loadAd, so a failure
     * suppresses onAdLoaded only for the load it happened in.
     */
    public boolean failed;

    public BannerWebView(Context context) {
        super(context);
        init();
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

        // Events are tagged as a WEB network BANNER; logLoad runs on each loadAd and
        // logRequestSuccess on each clean page finish.
        logAdsEvent  = new LogAdsEvent(getContext(), AdNetwork.WEB, AdsType.BANNER);

        webView = new WebView(getContext());
        FrameLayout.LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewParams.gravity = Gravity.CENTER;
        webView.setLayoutParams(webViewParams);
        // Scripts, DOM storage and the database are all on, so pages that rely on them can run
        // inside the banner.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Set WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            // A page that failed to load finishes too, and is no ad
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!failed) {
                    logAdsEvent.logRequestSuccess();
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only records the failure; onPageFinished still runs afterwards and, seeing the
                // flag, skips the success report.
                failed = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                failed = true;
                // The base implementation cancels the request, so the page is not shown, and the
                // listener hears onAdError straight away.
                super.onReceivedSslError(view, handler, error);
                if(adListener != null){
                    adListener.onAdError();
                }
            }

            // Links other than the ad page open in an external app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!adUnitId.equals(url)){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    // The flag lets the intent start from the view's context, which need not be an
                    // Activity.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(browserIntent);
                }else{
                    view.loadUrl(url);
                }
                // Returning true means the WebView never navigates by itself, which is why the
                // matching case reloads explicitly.
                return true;
            }
        });

        addView(webView);

        progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        // Hidden until loadAd shows it.
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        // With the attrs constructor the content description from layout XML is already set here,
        // so inflated banners take their URL from it.
        if(getContentDescription() != null){
            adUnitId =  getContentDescription().toString();
        }
    }

    public void loadAd(){
        progressBar.setVisibility(View.VISIBLE);
        failed = false;
        webView.loadUrl(adUnitId);
        logAdsEvent.logLoad();
    }

    // Height is fixed at 16:9 of the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates: a measured width of 1080 gives 1080 * 9 / 16 = 607, and the
        // height the parent offered is ignored.
        int height = width * 9 / 16;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
