/*
 * Maps each ad-removal pack to a store sku id built from the app's package name plus a fixed
 * suffix. IapHelper's purchase-history check reads all three.
 */
package com.appsflyer.adx.iap;

import android.content.Context;

public enum VipPack {
    LIFETIME {
        @Override
        public String getSkuId(Context context) {
            return context.getPackageName() + ".onetime";
        }
    },
    MONTHLY {
        @Override
        public String getSkuId(Context context) {
            return context.getPackageName() + ".remove_ads";
        }
    },
    WEEk {
        @Override
        public String getSkuId(Context context) {
            return context.getPackageName() + ".manual_ads";
        }
    };

    public abstract String getSkuId(Context context);
}
