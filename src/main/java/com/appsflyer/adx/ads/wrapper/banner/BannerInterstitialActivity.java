/*
 * Shows a full-screen page with a large banner ad view in the middle and a small round close
 * button in the top-right corner. A wrapper puts its listener in the static adListener field
 * before it calls launch. When the screen is torn down, onDestroy passes that listener to
 * AdsUtils.screenDestroyed and stores whatever comes back into the same field. The close button
 * calls onBackPressed, so tapping it leaves the screen the same way the back key does.
 */
package com.appsflyer.adx.ads.wrapper.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appsflyer.adx.ads.AdListener;
import com.appsflyer.adx.ads.AdsUtils;
import com.appsflyer.adx.ads.MonsterAdView;
import com.appsflyer.adx.ads.wrapper.AdSize;
import com.appsflyer.adx.commons.BitmapUtils;
import com.appsflyer.adx.commons.Convert;

public class BannerInterstitialActivity extends Activity {
    /**
     * The listener of the ad that shows this screen, told once the screen closes.
     */
    public static AdListener adListener;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be started from a context that is not an Activity,
     * such as the application context, which Android otherwise refuses.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, BannerInterstitialActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code and starts its ad request inside its constructor, so loading
        // begins as soon as the screen is created.
        final BannerLayout bannerLayout = new BannerLayout(this);
        setContentView(bannerLayout);
        // The listener can only be attached once the layout exists, because the close view is
        // created in the BannerLayout constructor.
        bannerLayout.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy reads the listener that the wrapper stored before launch, so that field must
        // be set before the screen starts. Whatever screenDestroyed returns replaces the field for
        // the next showing.
        adListener = AdsUtils.screenDestroyed(this, adListener);
    }

    /**
     * This is an inner class tied to the enclosing activity. It stacks the ad view and the close
     * button in one FrameLayout. The button is added second, so it draws on top of the ad.
     */
    public class BannerLayout extends FrameLayout {

        public MonsterAdView monsterAdView;
        public ImageView close;

        public BannerLayout(Context context) {
            super(context);
            monsterAdView = new MonsterAdView(context);
            // The view uses the LARGER size with wrap_content and centre gravity, so it sits in
            // the middle of the window. Its transparent background lets the window show around it.
            monsterAdView.setAdSize(AdSize.LARGER);
            monsterAdView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            monsterAdView.setLayoutParams(layoutParams);
            addView(monsterAdView);
            // loadAd runs before the close button is added, so the request is already under way
            // while the rest of the layout is still being built.
            monsterAdView.loadAd();

            // Close button with a base64-encoded icon
            close = new ImageView(getContext());
            // Sizes are converted from dp to pixels, so the 24 dp button and its 16 dp margins
            // keep the same physical size at any screen density. END gravity with no vertical
            // gravity places the button at the top edge, on the end side.
            FrameLayout.LayoutParams layoutParamsClose = new LayoutParams(Convert.dpToPx(getContext(), 24), Convert.dpToPx(getContext(), 24));
            layoutParamsClose.gravity = Gravity.END;
            layoutParamsClose.topMargin = Convert.dpToPx(getContext(), 16);
            layoutParamsClose.rightMargin = Convert.dpToPx(getContext(), 16);
            close.setLayoutParams(layoutParamsClose);
            close.setBackground(createBg());
            close.setImageBitmap(BitmapUtils.bitmapFromBase64("iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAABSUlEQVR42u3ayw6CMBBA0a7w43z8KGri4+NkhSWRpAsRsLQz096bzL6cBE1LnSMiIiIiIiIioolOflo/jeAadn4ufvYacTo/vZ+bENKA8/ysodOEFOL0QkghTh8gHTTi5Eb6hhMiHSWBzhMLG+eeGOkXzjitJFDzQZBAWoIj9XsojmQGRwLJHE6I9JhZ+CNy4WZxciCZx0mJVAxOCqTicLZEKhYnRJp7wOfEAxaPE4NUDc4/SNXhrEWqEmfNq1MtTixSFTj/IlWFsxapShyAeMX4keZvXiPOACB1xm0Cp3GyHwLU44TbkiqQYjaexSNtsSvP8SHALE6xSCnOc4pBSnnYZR4px0mgWaScx6QxHwKKxzGHJHnAbgLpKry5XIJ0kQQaLkpqvoL3cgoucx6czkucKnDGjk7XNWBVOGNcJCciIiIiIiIi0t8b55hYiHsFa1kAAAAASUVORK5CYII="));
            addView(close);
        }

        private Drawable createBg() {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            // The colour string is read as ARGB, so the oval behind the icon is white with only
            // partial opacity.
            gradientDrawable.setColor(Color.parseColor("#90FFFFFF"));
            return gradientDrawable;
        }

        public void setCloseClickListener(OnClickListener listener) {
            close.setOnClickListener(listener);
        }
    }

}
