/*
 * One cell for a suggested app: an icon that fills the cell's width above a single-line title,
 * with 8dp padding around both. showApp starts the icon load and sets the title to the app's short
 * name, and it can be called again on a recycled cell to show a different app.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

public class SuggestAppView extends LinearLayout {

    public SuggestAppIcon icon;
    public TextView title;

    public SuggestAppView(Context context) {
        super(context);

        setOrientation(VERTICAL);

        int padding = ResourceUtils.dpToPx(getContext(), 8);
        setPadding(padding, padding, padding, padding);

        // icon
        icon = new SuggestAppIcon(getContext());
        // Full width with WRAP_CONTENT height; SuggestAppIcon's onMeasure turns this into a square
        // as wide as the cell.
        icon.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(icon);

        // title
        title = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ResourceUtils.dpToPx(getContext(), 4);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        title.setLayoutParams(titleParams);
        title.setMaxLines(1);
        // Long short names are cut to a single line ending in an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(title);
    }

    public void showApp(final AppSuggest appSuggest) {
        icon.loadImage(appSuggest.getIcon());
        title.setText(appSuggest.getAppShortName());
    }
}
