/*
 * Shows a web page as a full-screen ad. launch starts this activity with the URL as an extra, and
 * onCreate builds a WebInterstitialLayout, loads that URL and wires its close button to back
 * navigation. The listener arrives through the static adListener field, which the caller sets
 * before launching, and onDestroy replaces it with what AdsUtils.screenDestroyed returns. The
 * inner layout stacks a full-size WebView, a centred spinner shown until a page finishes, and a
 * round 24 dp close button at the top end. It remembers the loaded URL, so only navigations to
 * other URLs leave for an external app.
 */
package com.appsflyer.adx.ads.wrapper.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdsUtils;
import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;

public class WebInterstitialActivity extends Activity {
    /**
     * The listener of the ad that shows this screen, told once the screen closes.
     */
    public static AdListener adListener;

    public static final String EXTRA_URL ="url";

    /**
     * The new-task flag lets callers pass a context that is not an Activity, such as the
     * application context.
     */
    public static void launch(Context context, String url){
        Intent intent = new Intent(context, WebInterstitialActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebInterstitialLayout webInterstitialLayout = new WebInterstitialLayout(this);
        setContentView(webInterstitialLayout);
        // The URL given to launch; loadUrl also records it as currentUrl for the navigation check.
        webInterstitialLayout.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        webInterstitialLayout.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, which by default finishes the activity and
                // so leads to onDestroy.
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is overwritten with the call's result, so whatever screenDestroyed
        // returns is what the next instance finds unless showAd sets the field again.
        adListener = AdsUtils.screenDestroyed(this, adListener);
    }

    public class WebInterstitialLayout extends FrameLayout {
        public ProgressBar progressBar;

        public WebView  webView;

        public ImageView close;

        /**
         * The URL passed to loadUrl; shouldOverrideUrlLoading compares each navigation with it by
         * string equality.
         */
        public String currentUrl;



        public WebInterstitialLayout(Context context) {
            super(context);
            init();
        }

        private Drawable createBg() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // ARGB colour: alpha 0x90 (144 of 255, about 56%) over white, so the page stays partly
            // visible behind the button.
            gradientDrawable.setColor(Color.parseColor("#90FFFFFF"));
            return gradientDrawable;
        }

        private void init() {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hidden on every page finish, including pages that failed, since this client
                    // does not track errors.
                    progressBar.setVisibility(View.GONE);
                }

                // Links other than the loaded page open in an external app
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Navigations equal to currentUrl reload here; any other URL opens in an
                    // external app, and returning true stops the WebView from following it itself.
                    if(!currentUrl.equals(url)){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(browserIntent);
                    }else{
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            addView(webView);
            // Unlike the banner, the spinner starts visible, because the URL is loaded as soon as
            // the activity is created.
            progressBar = new ProgressBar(getContext());
            FrameLayout.LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            progressParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressParams);
            addView(progressBar);
            close = new ImageView(getContext());
            // A 24 dp square placed at the top end with 16 dp margins; it is added after the
            // WebView, so it is drawn above the page.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(), 24));
            layoutParams.gravity = Gravity.END;
            layoutParams.topMargin = Convert.dpToPx(getContext(), 16);
            layoutParams.rightMargin = Convert.dpToPx(getContext(), 16);
            close.setLayoutParams(layoutParams);
            close.setBackground(createBg());
            // The icon bitmap is built from the embedded base64 image data.
            close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            addView(close);
        }

        public void loadUrl(String url){
            // Stored before loading, so the first navigation callbacks already compare against
            // this URL.
            currentUrl = url;
            webView.loadUrl(url);
        }

        public void setCloseClickListener(View.OnClickListener onClickListener){
                close.setOnClickListener(onClickListener);
        }
    }
}
