/*
 * Shows one suggested app passed through the intent. launch puts the AppSuggest into an extra, and
 * onCreate reads it back and builds, in code, a centered white column of icon, title, developer
 * and install button. The button opens the app's link with ACTION_VIEW; when no app can handle it,
 * the error is only logged.
 */
package com.appsflyer.adx.ads.suggest;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

/**
 * One suggested app: its icon, title and developer, and a button that opens its link.
 */
public class DetailSuggestAppActivity extends Activity {

    public static final String EXTRA_APP = "app";

    public static void launch(Context context, AppSuggest appSuggest) {
        Intent intent = new Intent(context, DetailSuggestAppActivity.class);
        intent.putExtra(EXTRA_APP, appSuggest);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the activity was started through launch. Without the extra, app is null and its
        // first use below throws.
        final AppSuggest app = getIntent().getParcelableExtra(EXTRA_APP);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16dp on every side, e.g. 32px at density 2.0.
        int padding = ResourceUtils.dpToPx(this, 16);
        layout.setPadding(padding, padding, padding, padding);

        SuggestAppIcon icon = new SuggestAppIcon(this);
        // A 96dp square icon, 192px at density 2.0.
        icon.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPx(this, 96), ResourceUtils.dpToPx(this, 96)));
        icon.loadImage(app.getIcon());
        layout.addView(icon);

        TextView title = new TextView(this);
        title.setText(app.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        layout.addView(title);

        TextView developer = new TextView(this);
        developer.setText(app.getDevName());
        developer.setTextColor(Color.DKGRAY);
        layout.addView(developer);

        Button install = new Button(this);
        install.setText("INSTALL");
        install.setOnClickListener(v -> {
            try {
                // ACTION_VIEW lets the system pick whichever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        layout.addView(install);
        setContentView(layout);
    }
}
