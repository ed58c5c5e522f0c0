/*
 * Wraps one BillingProcessor to sell ad removal and records the outcome in AppConfig's remove-ads
 * flag. Callers get the single shared instance from getInstance, and init must run before any
 * billing call. init builds the processor only when the in-app billing service is available.
 * Billing callbacks come back through the handler set up in init: a purchase sets the flag and
 * goes to the one registered OnPurchasedListener. Initialization either recomputes the flag from
 * owned purchases or hands off to the application context. Purchase methods with a null check do
 * nothing before init, while the rest need bp to exist.
 */
package com.appsflyer.adx.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.LogUtils;

import com.anjlab.android.iab.v3.BillingProcessor;

public class IapHelper {

    public static final String TAG = "IapHelper";

    /**
     * Created lazily by getInstance, so the context from the first call is the only one ever kept.
     */
    public static IapHelper instance;
    public BillingProcessor bp;
    public Context context;
    /**
     * Only one listener is held, so each addOnBillingListener call replaces the previous one.
     */
    public OnPurchasedListener onPurchasedListener;

    public IapHelper(Context context) {
        // The application context is stored so the singleton holds no Activity. For this reason
        // the instanceof check in onBillingInitialized matches only when the Application itself
        // implements OnIapInitCompleted.
        this.context = context.getApplicationContext();
    }

    private void checkPurchaseHistory() {
        // Owned purchases are reloaded first so the checks below read current data. Because &&
        // binds tighter than ||, the age test applies only to the weekly pack. Seven days is
        // 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int.
        bp.loadOwnedPurchasesFromGoogle();
        // The weekly pack only counts while its purchase is younger than seven days
        boolean remove_ads = bp.isPurchased(VipPack.LIFETIME.getSkuId(context))
                || bp.isSubscribed(VipPack.MONTHLY.getSkuId(context))
                || bp.isPurchased(VipPack.WEEk.getSkuId(context))
                && bp.getPurchaseTransactionDetails(VipPack.WEEk.getSkuId(context))
                .purchaseInfo.purchaseData.purchaseTime.getTime() + (1000 * 60 * 60 * 24 * 7) > System.currentTimeMillis();
        // The flag is overwritten either way, so a lapsed monthly subscription or a weekly pack
        // older than seven days turns ads back on.
        AppConfig.getInstance(context).setRemoveAds(remove_ads);
    }

    public static IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper(context);
        }
        return instance;
    }

    public void addOnBillingListener(OnPurchasedListener onPurchasedListener) {
        this.onPurchasedListener = onPurchasedListener;
    }

    public void autoSubscipton(Context context) {
        context.startActivity(new Intent(context, RemoveAdsActivity.class));
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return bp.getSubscriptionListingDetails(productId);
    }

    public void init() {
        // Without the billing service bp stays null, and the methods that check for null then do
        // nothing.
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            return;
        }
        bp = new BillingProcessor(context, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                if (onPurchasedListener != null) {
                    onPurchasedListener.onBillingError(errorCode, error);
                }
            }

            // When the application implements OnIapInitCompleted, checking purchases is left to
            // that callback; otherwise checkPurchaseHistory sets the flag here.
            @Override
            public void onBillingInitialized() {
                // The BillingProcessor was successfully initialized
                if (context instanceof OnIapInitCompleted) {
                    ((OnIapInitCompleted) context).onIapInitCompleted();
                } else {
                    checkPurchaseHistory();
                }
            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Every purchased product turns ads off, whatever its id, before the listener or
                // the default toast is reached.
                AppConfig.getInstance(context).setRemoveAds(true);
                if (onPurchasedListener == null) {
                    Toast.makeText(context, "Thank you! All ads have been removed", Toast.LENGTH_SHORT).show();
                } else {
                    onPurchasedListener.onProductPurchased(productId, details);
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {
                LogUtils.log("onPurchaseHistoryRestored");
            }
        });
        bp.initialize();
    }

    public boolean isSubscribed(String productId) {
        return bp.isSubscribed(productId);
    }

    public void loadOwnedPurchasesFromGoogle() {
        bp.loadOwnedPurchasesFromGoogle();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        bp.handleActivityResult(requestCode, resultCode, data);
    }

    public void onAutoSubscription(Activity activity,String desc) {
        // This suffix matches the sku of VipPack.MONTHLY.
        String productId = activity.getPackageName() + ".remove_ads";
        // An app that is already ad-free skips billing and reports success to the listener with
        // null details.
        if (AppConfig.getInstance(activity).isRemoveAds()) {
            if (onPurchasedListener != null) {
                onPurchasedListener.onProductPurchased(activity.getPackageName() + ".remove_ads", null);
            }
            return;
        }
        if (bp != null) {
            try {
                if (bp.isSubscribed(productId)) {
                    AppConfig.getInstance(activity).setRemoveAds(true);
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                } else {
                    bp.subscribe(activity, productId);
                }
            } catch (NullPointerException ignored) {
                bp.subscribe(activity, productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onAutoSubscription(Activity activity) {
        onAutoSubscription(activity,"You have removed the ad, you do not need to pay again.");
    }

    public void onOneTimePurchase(Activity activity, String productId) {
        if (bp != null) {
            bp.purchase(activity, productId);
        }
    }

    public void onPurchase(Activity activity, String productId) {
        if (bp != null) {
            // Consuming first lets the same managed product be bought again, which
            // onOneTimePurchase does not allow.
            bp.consumePurchase(productId);
            bp.purchase(activity, productId);
        }
    }

    public void onSubscription(Activity activity, String productId) {
        if (bp != null) {
            bp.subscribe(activity, productId);
        }
    }

    public void updateSubscription(Activity activity, String oldSku, String newSku) {
        bp.updateSubscription(activity, oldSku, newSku);
    }
}
