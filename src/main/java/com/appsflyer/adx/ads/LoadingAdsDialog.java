/*
 * A plain untitled dialog with a spinner and a "Loading ads..." label, built in code without a
 * layout file.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

/**
 * Shown while a full-screen ad is about to open.
 */
public class LoadingAdsDialog extends Dialog {
    public LoadingAdsDialog(Activity activity) {
        super(activity);
        // Must come before setContentView; Android rejects a window feature request made after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp converted to pixels for this screen's density; it pads the box and separates the
        // spinner from the text.
        int padding = ResourceUtils.dpToPx(activity, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("Loading ads...");
        text.setTextColor(Color.BLACK);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}
