/*
 * The purchase screen for removing ads. onCreate makes sure the shared IapHelper is initialised,
 * then builds one button per VipPack value, each calling buy. buy routes the pack's SKU to the
 * helper's one-time, subscription or plain purchase call. Activity results are passed to the
 * helper.
 */
package com.appsflyer.adx.iap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.adx.commons.ResourceUtils;

/**
 * The remove-ads purchase screen: one choice per VipPack, each bought through IapHelper.
 */
public class RemoveAdsActivity extends Activity {
    public IapHelper iapHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iapHelper = IapHelper.getInstance(this);
        // Initialises only while the helper's bp is still null, so a helper that is already set up
        // is not set up again.
        if (iapHelper.bp == null) {
            iapHelper.init();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        int padding = ResourceUtils.dpToPx(this, 16);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Remove ads");
        title.setTextColor(Color.BLACK);
        layout.addView(title);

        for (final VipPack pack : VipPack.values()) {
            Button choice = new Button(this);
            // Any pack other than LIFETIME and MONTHLY is labelled "One week", and so would a
            // newly added VipPack value be.
            choice.setText(pack == VipPack.LIFETIME ? "Forever" : pack == VipPack.MONTHLY ? "Monthly" : "One week");
            choice.setTag(pack);
            choice.setOnClickListener(v -> buy(pack));
            layout.addView(choice);
        }
        setContentView(layout);
    }

    /**
     * Lifetime is a one-time purchase, monthly a subscription, and the weekly pack a purchase that
     * is consumed first, so that it can be bought again.
     */
    public void buy(VipPack pack) {
        String sku = pack.getSkuId(this);
        if (pack == VipPack.LIFETIME) {
            iapHelper.onOneTimePurchase(this, sku);
        } else if (pack == VipPack.MONTHLY) {
            iapHelper.onSubscription(this, sku);
        } else {
            iapHelper.onPurchase(this, sku);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the helper unfiltered; telling billing results apart is left
        // to it.
        iapHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
