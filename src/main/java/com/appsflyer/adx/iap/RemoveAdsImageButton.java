/*
 * Works the same way as RemoveAdsButton but shows an image: tapping it opens RemoveAdsActivity,
 * and it stays hidden while AppConfig says ads are removed. Building it makes it IapHelper's only
 * listener, replacing any earlier view, so purchase and error callbacks refresh the visibility of
 * this instance alone.
 */
package com.appsflyer.adx.iap;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.adx.commons.AppConfig;

public class RemoveAdsImageButton extends ImageButton implements OnPurchasedListener {
    public RemoveAdsImageButton(Context context) {
        super(context);
        init();
    }

    public RemoveAdsImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        IapHelper.getInstance(getContext()).addOnBillingListener(this);
        showOrHideView();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), RemoveAdsActivity.class));
            }
        });
    }

    private void showOrHideView() {
        // Visibility is read from the stored flag rather than from the callback arguments, so an
        // error callback restores whatever state was last saved.
        setVisibility(AppConfig.getInstance(getContext()).isRemoveAds() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        showOrHideView();
    }

    @Override
    public void onDetachedFromWindow() {
        IapHelper.getInstance(getContext()).addOnBillingListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        showOrHideView();
    }
}
