/*
 * Full-screen frame that centers a SuggestView with 16dp side padding and passes app lists on to
 * it.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.adx.commons.ResourceUtils;

import java.util.List;

public class SuggestLayout extends FrameLayout {

    public SuggestView suggestView;

    public SuggestLayout(Context context) {
        super(context);

        int padding = ResourceUtils.dpToPx(getContext(), 16);
        setPadding(padding, 0, padding, 0);

        suggestView = new SuggestView(getContext());
        // The empty listener makes suggestView clickable, so taps on it are handled there. Only
        // taps outside it reach this layout's own listener, which SuggestActivity uses to go back.
        suggestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach the surrounding layout
            }
        });
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER gravity with WRAP_CONTENT height centers the view vertically, while its width
        // fills the space inside the side padding.
        layoutParams.gravity = Gravity.CENTER;
        suggestView.setLayoutParams(layoutParams);
        addView(suggestView);
    }

    public void showSuggestAppList(List<AppSuggest> appSuggestList) {
        suggestView.showSuggestAppList(appSuggestList);
    }
}
