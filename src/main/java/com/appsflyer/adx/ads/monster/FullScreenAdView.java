/*
 * Builds a full-screen ad layout in code and fills it from a MonsterAd. initView creates every
 * child view and stores it in the public fields. The getAd...View overrides hand those same views
 * to BaseAdView and to showAd, so initView must run before showAd. showAd pushes the ad's text,
 * images, rating and click action into them. The layout has a cover image at the top, an action
 * button pinned to the bottom, and a vertical column of icon, title, advertiser, rating, rating
 * detail and description between them. A round close button in the top-right corner finishes the
 * hosting Activity.
 */
package com.appsflyer.adx.ads.monster;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.ads.ImageView9x16;
import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;
import com.appsflyer.adx.commons.ResourceUtils;
import com.appsflyer.adx.commons.ViewUtils;
import com.appsflyer.adx.commons.ad.MonsterAd;
import com.appsflyer.adx.commons.lazylist.ImageLoader;

public class FullScreenAdView extends BaseAdView {
    /**
     * All of these views stay null until initView creates them, and the getters and showAd depend
     * on that having happened.
     */
    public Button actionButton;
    public ImageView icon, store;
    public TextView title, description;
    public ImageView cover;
    public TextView advertiserName;
    public RatingBar ratingBar;
    public TextView rateDetail;
    public ImageView close;

    public FullScreenAdView(Context context) {
        super(context);
    }

    /**
     * Round backdrop for the close button; the oval draws as a circle because close is sized 24dp
     * by 24dp.
     */
    private Drawable createBg(){
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#90FFFFFF")); //semi-transparent white
        return shape;
    }

    /**
     * Two-state background for the action button. The pressed state must be added first:
     * StateListDrawable uses the first state set that matches, and the empty set matches every
     * state, so reversing the order would hide the pressed shade. The 400 ms exit fade eases the
     * change back from pressed.
     */
    private StateListDrawable createBgAction(){
        StateListDrawable actionBg = new StateListDrawable();
        actionBg.setExitFadeDuration(400);
        actionBg.addState( new int[] {android.R.attr.state_pressed},
                createRectangle(Color.parseColor("#298c13")));
        actionBg.addState(new int[] {},
                createRectangle(Color.parseColor("#37af1c")));

        return actionBg;
    }

    /**
     * Fills a rectangle with the given color and rounds its corners by 3dp, converted to pixels
     * for the current context's density.
     */
    private Drawable createRectangle(int color){
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(ResourceUtils.dpToPx(getContext(), 3));
        shape.setColor(color);
        return shape;
    }

    /**
     * Each getter returns the view built in initView, so BaseAdView and showAd work on the same
     * instances; before initView they all return null.
     */
    @Override
    public Button getAdActionView() {
        return actionButton;
    }

    @Override
    public ImageView getAdCoverView() {
        return cover;
    }

    @Override
    public TextView getAdDescriptionView() {
        return description;
    }

    @Override
    public ImageView getAdIconView() {
        return icon;
    }

    @Override
    public RatingBar getAdRating() {
        return ratingBar;
    }

    @Override
    public TextView getAdTitleView() {
        return title;
    }

    @Override
    public TextView getAdvertiserView() {
        return advertiserName;
    }

    @Override
    public ImageView getStoreView() {
        return store;
    }

    @Override
    public void initView() {
        cover = new ImageView9x16(getContext());
        cover.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // CENTER_CROP fills the cover's bounds and crops whatever part of the image overflows
        // them.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Ids are generated because the column below refers to cover and actionButton by id in its
        // RelativeLayout rules; without ids, ABOVE and BELOW have nothing to anchor to.
        cover.setId(ViewUtils.createIdView());
        addView(cover);

        actionButton = new Button(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button is pinned to the bottom edge, with 32dp side margins and 16dp above and
        // below.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin =   ResourceUtils.dpToPx(getContext(), 32);
        layoutParams.rightMargin =  ResourceUtils.dpToPx(getContext(), 32);
        layoutParams.topMargin =  ResourceUtils.dpToPx(getContext(), 16);
        layoutParams.bottomMargin = ResourceUtils.dpToPx(getContext(), 16);

        actionButton.setLayoutParams(layoutParams);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackground(createBgAction());
        actionButton.setId(ViewUtils.createIdView());
        addView(actionButton);

        LinearLayout linearLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height is bounded by the ABOVE and BELOW rules, so the column fills only
        // the gap between cover and button; both ids must already be set when getId() is read
        // here.
        linearParams.addRule(RelativeLayout.ABOVE, actionButton.getId());
        linearParams.addRule(RelativeLayout.BELOW, cover.getId());
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The column has 32dp side padding, 16dp top padding and no bottom padding, so its last
        // child can sit right above the button's 16dp margin.
        linearLayout.setPadding(ResourceUtils.dpToPx(getContext(), 32),
                ResourceUtils.dpToPx(getContext(), 16),
                ResourceUtils.dpToPx(getContext(), 32),
                0);
        addView(linearLayout);

        // icon
        icon = new ImageView(getContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(
                ResourceUtils.dpToPx(getContext(), 64),
                ResourceUtils.dpToPx(getContext(), 64)));
        linearLayout.addView(icon);

        // title
        title = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        title.setLayoutParams(titleParams);
        title.setTypeface(null, Typeface.BOLD);
        title.setMaxLines(2);
        // The title stops at two lines and ends in an ellipsis when the text is longer.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.addView(title);

        // advertiserName
        advertiserName = new TextView(getContext());
        advertiserName.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
                ));
        advertiserName.setTextColor(Color.BLACK);
        // Half alpha on black text gives a muted grey line under the bold title.
        advertiserName.setAlpha(0.5f);
        advertiserName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        linearLayout.addView(advertiserName);

        // rating
        ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        LinearLayout.LayoutParams rateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rateParams.topMargin = ResourceUtils.dpToPx(getContext(), 16);
        ratingBar.setLayoutParams(rateParams);
        linearLayout.addView(ratingBar);

        // rate detail
        rateDetail = new TextView(getContext());
        rateDetail.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
                ));
        // Hidden by default; showAd makes it visible only when the ad has a rating count.
        rateDetail.setVisibility(View.GONE);
        rateDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        linearLayout.addView(rateDetail);

        //description
        description = new TextView(getContext());
        LinearLayout.LayoutParams descriptionParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParam.topMargin = ResourceUtils.dpToPx(getContext(), 32);
        description.setLayoutParams(descriptionParam);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setMaxLines(2);
        description.setEllipsize(TextUtils.TruncateAt.END);
        // Together with the column's own 32dp padding, this insets the description text by 64dp on
        // each side.
        description.setPadding(ResourceUtils.dpToPx(getContext(), 32),
                0,
                ResourceUtils.dpToPx(getContext(), 32),
                0);
        linearLayout.addView(description);

        close = new ImageView(getContext());
        // The close button is a 24dp square placed 8dp from the top and right edges.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(),24));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = Convert.dpToPx(getContext(), 8);
        closeParams.topMargin = Convert.dpToPx(getContext(), 8);
        close.setLayoutParams(closeParams);
        close.setBackground(createBg());
        // The close icon bitmap is decoded from an embedded base64 string.
        close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
        // The click casts the view's context to Activity and finishes it, so this view has to be
        // created with an Activity as its context.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
        addView(close);
    }

    @Override
    public void showAd(final MonsterAd monsterAd) {
        // The cover is loaded only when the ad has a banner; otherwise it stays empty. The icon
        // below is loaded unconditionally.
        if(monsterAd.getBanner() != null){
            ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getBanner(), getAdCoverView());
        }
        getAdTitleView().setText(monsterAd.getTitle());
        ImageLoader.getInstance(getContext()).DisplayImage(monsterAd.getIcon(), getAdIconView());
        getAdDescriptionView().setText(monsterAd.getDescription());
        getAdActionView().setText(monsterAd.getCallAction());
        // The rating is parsed from the rate string; for example, "4.5" shows four and a half
        // stars.
        getAdRating().setRating(Float.parseFloat(monsterAd.getRate()));
        // The advertiser text is set only when devName is neither null nor the literal string
        // "null"; otherwise the view keeps its current text, which is empty on a fresh view.
        if (monsterAd.getDevName() != null && !monsterAd.getDevName().equals("null")) {
            getAdvertiserView().setText(monsterAd.getDevName());
        }
        if (monsterAd.getRateCount() != null) {
            rateDetail.setVisibility(View.VISIBLE);
            // For example, rate "4.5" with a count of "120" shows "(4.5 - 120 reviews)".
            rateDetail.setText(String.format("(%s - %s reviews)",
                    monsterAd.getRate(),
                    monsterAd.getRateCount()));
        }

        // The listener captures this monsterAd, so calling showAd again replaces it with a
        // listener for the new ad.
        getAdActionView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monsterAd.goPlayStore(getContext());
            }
        });
    }
}
