/*
 * Builds the store screen in code: a title bar whose text and background come from the extras that
 * Store.show sets, above a SuggestView. SuggestActivity.loadAppsForSuggest fills the SuggestView
 * through showSuggestAppList. The load's subscription is kept so onDestroy can cancel it once the
 * screen is gone.
 */
package com.appsflyer.adx.store;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.suggest.SuggestActivity;
import com.appsflyer.adx.ads.suggest.SuggestView;
import com.appsflyer.adx.commons.ResourceUtils;

import rx.Subscription;

/**
 * The store screen: a title bar in the store's colour over the suggested apps.
 */
public class StorePageActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_COLOR = "color";
    public TextView titleView;
    public SuggestView suggestView;
    public Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = ResourceUtils.dpToPx(this, 16);
        titleView.setPadding(padding, padding, padding, padding);
        // The bar is black when started without the colour extra; a missing title extra leaves its
        // text empty.
        titleView.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, Color.BLACK));
        layout.addView(titleView);

        suggestView = new SuggestView(this);
        layout.addView(suggestView);
        setContentView(layout);

        // suggestView is created and added to the layout before this call, so the callback has a
        // view to fill.
        subscription = SuggestActivity.loadAppsForSuggest(this, suggestView::showSuggestAppList);
    }

    @Override
    public void onDestroy() {
        // Null only when onCreate did not reach the load call.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
