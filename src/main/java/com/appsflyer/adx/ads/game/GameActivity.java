/*
 * Hosts a full-screen WebView that loads the URL passed in the launch intent, with a loading
 * spinner and a close button drawn over it. launch stores the URL under EXTRA_URL, and onCreate
 * reads it back and loads it only when NetworkUtils reports the device online; otherwise the
 * activity finishes at once. The close button and the back key both lead to onBackPressed, which
 * asks for confirmation before finishing.
 */
package com.appsflyer.adx.ads.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;
import com.appsflyer.adx.commons.NetworkUtils;

public class GameActivity extends Activity {

    public static final String EXTRA_URL = "url";

    /**
     * The caller's context starts the activity, and no intent flags are added.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Replaces the default back behaviour. The activity ends only on Yes, while No just closes the
     * prompt and leaves the game running.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to exit?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLayout gameLayout = new GameLayout(this);
        gameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Routing the close button through onBackPressed gives it the same exit prompt as the back
        // key.
        gameLayout.setOnClickFinish(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The view is set before the network check. When offline, the layout is still created, and
        // finish then closes the activity without loading any page.
        setContentView(gameLayout);
        if (NetworkUtils.isOnline(this)) {
            // getStringExtra returns null when the intent carries no EXTRA_URL.
            gameLayout.loadGame(getIntent().getStringExtra(EXTRA_URL));
        } else {
            finish();
        }
    }

    public class GameLayout extends FrameLayout {

        /**
         * Field initializers run after super(context), so getContext already returns the activity
         * here.
         */
        public WebView webView = new WebView(getContext());
        public ProgressBar progressBar;
        public ImageButton cancel;

        public GameLayout(Context context) {
            super(context);
            // JavaScript, DOM storage and database storage are all enabled for the loaded page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The spinner is hidden after the first finished page and is never shown
                    // again, so later navigations show no progress indicator.
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // FrameLayout draws children in the order they are added. The WebView therefore sits
            // at the bottom, with the spinner and the close button above it.
            addView(webView);

            progressBar = new ProgressBar(getContext());
            FrameLayout.LayoutParams layoutStickProgress = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutStickProgress.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(layoutStickProgress);
            addView(progressBar);

            cancel = new ImageButton(context);
            FrameLayout.LayoutParams layoutStickCancelImageView = new FrameLayout.LayoutParams(Convert.dpToPx(context, 24), Convert.dpToPx(context, 24));
            // Only RIGHT is set, so vertically the button keeps the default top position, 16 dp in
            // from the top and right edges.
            layoutStickCancelImageView.gravity = Gravity.RIGHT;
            layoutStickCancelImageView.rightMargin = Convert.dpToPx(context, 16);
            layoutStickCancelImageView.topMargin = Convert.dpToPx(context, 16);
            cancel.setLayoutParams(layoutStickCancelImageView);
            cancel.setBackgroundColor(Color.TRANSPARENT);
            // The close icon is decoded from a base64 string held in code.
            cancel.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABlUlEQVR42u3awW7CMAzGcU7dwwF7UcakjT4cnLxWY1IPwAJx/DnqP5Lvzk+FxHY2ZrYh7gcIAAEEEEAAAQQQQARAAAEEEEBrBnqf4jDFINzQ2xTHKbbZgGaci/2uLxHSjDNec7h4IXnjmAhpiWMLpJ0a6BZONNItnCXSXgn0YY/Xd2OkRzh/66AEGq4ICqQSnOqv2CNRBVIIjucpFokUhuN9D5oTOv2T+Kky8VCcFjfplkjhOK1KjRZIEpyWtZgnkgyndbHqgSTFiajmh4INjnc2KMeJane8gpQCJ7If9AxSGpzohlkpUhocRUex5OtIg6Nqub6KJGnEKVujY3YcddO+FEmGAxA/Mf6kOebXdMyX3pBVPW4p0DPlw5AJKRtOhmlJKFBN4ZkCKStO5CBAAuTZspAiZceRI/U0DpYg9TYrD0fqblZeOQiQACl6yGFIPeKEItUm+SkuLkuQjkqgbfIneGerfMzpkeDOcj7irMbxPMX2lusZsAuO9z2Ih+RrDBAAAggggAACCCCACIAAAggggHqLH2GT30yroKkpAAAAAElFTkSuQmCC"));
            addView(cancel);
        }

        public void loadGame(String url) {
            webView.loadUrl(url);
        }

        // The layout leaves its window when the game closes, and the page's scripts stop with it
        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            webView.destroy();
        }

        public void setOnClickFinish(OnClickListener onClickFinish) {
            cancel.setOnClickListener(onClickFinish);
        }
    }
}
