package com.appsflyer.adx.ads.monster;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ad.MonsterAd;

/**
 * A layout for the house ad: a subclass builds its views in initView, which runs on construction,
 * hands them out through the getters, and fills them in showAd.
 */
public abstract class BaseAdView extends RelativeLayout {

    public BaseAdView(Context context) {
        super(context);
        initView();
    }

    public abstract void initView();

    public abstract void showAd(MonsterAd monsterAd);

    public abstract Button getAdActionView();

    public abstract ImageView getAdCoverView();

    public abstract TextView getAdDescriptionView();

    public abstract ImageView getAdIconView();

    public abstract RatingBar getAdRating();

    public abstract TextView getAdTitleView();

    public abstract TextView getAdvertiserView();

    public abstract ImageView getStoreView();
}
