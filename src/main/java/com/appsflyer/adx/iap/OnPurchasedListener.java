package com.appsflyer.adx.iap;

import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Told of a purchase, or of a billing error, by IapHelper.
 */
public interface OnPurchasedListener {
    void onProductPurchased(String productId, TransactionDetails details);

    void onBillingError(int errorCode, Throwable error);
}
