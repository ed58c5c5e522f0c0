/*
 * Builds a white, rounded card in code: a grey header with a small icon decoded from an embedded
 * Base64 string and a fixed "#trend" label, above a five-column grid of suggested apps. Callers
 * fill the grid through showSuggestAppList, which wraps the list in a SuggestAdapter. A tap on a
 * grid cell reads its AppSuggest back from the adapter, opens either GameActivity or
 * DetailSuggestAppActivity, logs an event through MonsterLog, and then finishes the hosting
 * Activity.
 */
package com.appsflyer.adx.ads.suggest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.game.GameActivity;
import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.ResourceUtils;
import com.appsflyer.adx.firebase.MonsterLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Public so callers can reach the grid directly; its adapter stays unset until
     * showSuggestAppList runs, so the grid shows no cells and takes no taps before that.
     */
    public GridView gridView;
    /**
     * Decoded by BitmapUtils.bitmapFromBase64 into the 24dp header icon.
     */
    public final String BASE64_ICON = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAYAAADimHc4AAAAv0lEQVR42u3aoQ0AMAhFQfaXf2E6BKKBnHi2glOkVJLSvwwBAAABACAAAAQAgAAAEAAAAgBASwB62PX3AQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAsAAgBAAAAIAAABcBdkEQMAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADcBQkAAAEAIAAAABiCuyCLGAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAOAuyIeMAAAQAAACAEAAAAgAAAEAIAAANOsBPiGTG7HVM+YAAAAASUVORK5CYII=";

    public SuggestView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackground(createBgSuggestView());

        // The header is a fixed 48dp tall; the grid below it wraps its content.
        int topHeight = ResourceUtils.dpToPx(getContext(), 48);

        //top view
        LinearLayout topView = new LinearLayout(getContext());
        // The same 8dp padding is applied to both the header and the grid, so their contents line
        // up.
        int padding = ResourceUtils.dpToPx(getContext(), 8);
        topView.setPadding(padding, padding, padding, padding);
        topView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, topHeight));
        topView.setOrientation(HORIZONTAL);
        topView.setBackground(createBgTopSuggestView());
        addView(topView);

        ImageView trendImageView = new ImageView(getContext());
        // A double-brace anonymous subclass of LayoutParams, used so the margin and vertical
        // centering can be set inline.
        trendImageView.setLayoutParams(new LayoutParams(ResourceUtils.dpToPx(getContext(), 24), ResourceUtils.dpToPx(getContext(), 24)) {{
            leftMargin = ResourceUtils.dpToPx(getContext(), 8);
            gravity = Gravity.CENTER_VERTICAL;
        }});
        trendImageView.setImageBitmap(BitmapUtils.bitmapFromBase64(BASE64_ICON));
        topView.addView(trendImageView);

        TextView trendTextView = new TextView(getContext());
        trendTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) {{
            leftMargin = ResourceUtils.dpToPx(getContext(), 16);
            gravity = Gravity.CENTER_VERTICAL;
        }});
        trendTextView.setGravity(Gravity.CENTER_VERTICAL);
        trendTextView.setTextColor(Color.parseColor("#929292"));
        // Kept to one line and ellipsized at the end, so a long label never grows the fixed-height
        // header.
        trendTextView.setMaxLines(1);
        trendTextView.setEllipsize(TextUtils.TruncateAt.END);
        trendTextView.setText("#trend");
        topView.addView(trendTextView);

        gridView = new GridView(getContext());
        gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setNumColumns(5);
        gridView.setPadding(padding, padding, padding, padding);
        // Turned off so grid cells can draw into the 8dp padding area while scrolling, instead of
        // being cut at its edge.
        gridView.setClipToPadding(false);
        // The view is its own click listener, so the tap handling below relies on the adapter set
        // through showSuggestAppList.
        gridView.setOnItemClickListener(this);
        addView(gridView);
    }

    /**
     * The white card background with 7dp corners on all sides.
     */
    private Drawable createBgSuggestView() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(ResourceUtils.dpToPx(getContext(), 7));
        return gradientDrawable;
    }

    private Drawable createBgTopSuggestView() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.parseColor("#eeeeee"));
        final float roundRadius = ResourceUtils.dpToPx(getContext(),7);
        // The radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
        // Only the first four values are nonzero, so just the top corners are rounded with the
        // card's 7dp radius and the header's bottom edge stays square against the grid.
        gradientDrawable.setCornerRadii(new float[]{roundRadius,roundRadius,roundRadius,roundRadius,0,0,0,0});
        return gradientDrawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold AppSuggest items, since the item is cast without a check.
        AppSuggest appSuggest = (AppSuggest) gridView.getAdapter().getItem(position);
        // A package name of "com.webview" marks an entry that is a link rather than an app. The
        // link is opened in GameActivity and logged as INSTANT_GAME; any other entry is logged as
        // SUGGEST_INSTALL with its package and opens its detail screen. A null package name fails
        // here.
        if (appSuggest.getPackageName().equals("com.webview")) {
            GameActivity.launch(getContext(), appSuggest.getLink());
            Map<String, String> params = new HashMap<>();
            params.put("link", appSuggest.getLink());
            MonsterLog.getInstance(getContext()).logEvent("INSTANT_GAME", params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("package", appSuggest.getPackageName());
            MonsterLog.getInstance(getContext()).logEvent("SUGGEST_INSTALL", params);
            DetailSuggestAppActivity.launch(getContext(), appSuggest);
        }
        ((Activity) getContext()).finish();
    }

    /**
     * Each call sets a new adapter, replacing any earlier list rather than appending to it.
     */
    public void showSuggestAppList(List<AppSuggest> suggestApps) {
        gridView.setAdapter(new SuggestAdapter(suggestApps));
    }
}
