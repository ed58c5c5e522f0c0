/*
 * Base screen that lets content draw behind a transparent status bar over a semi-transparent black
 * window background.
 */
package com.appsflyer.adx.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * A screen drawn over a dimmed window, under a transparent status bar.
 */
public class TransparentStatusBarActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is needed for the status bar colour set next to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
    }
}
