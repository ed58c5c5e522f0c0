/*
 * Tests the remove-ads flow. RemoveAdsButton opens RemoveAdsActivity, and each of that screen's
 * choices calls IapHelper with a product id made from the app's package name. A billing result for
 * the lifetime product sets AppConfig's remove-ads flag and hides a button that is already
 * showing. Both buttons start hidden once that flag is set.
 */
package com.appsflyer.adx.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.ViewGroup;

import com.appsflyer.adx.commons.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the AppConfig singleton makes the next getInstance build a new one instead of
        // reusing the previous test's.
        AppConfig.instance = null;
        // records what reaches IapHelper, then goes on to the real helper
        IapHelper.instance = new IapHelper(RuntimeEnvironment.getApplication()) {
            @Override
            public void onOneTimePurchase(Activity activity, String productId) {
                calls.add("one-time " + productId);
                super.onOneTimePurchase(activity, productId);
            }

            @Override
            public void onSubscription(Activity activity, String productId) {
                calls.add("subscription " + productId);
                super.onSubscription(activity, productId);
            }

            @Override
            public void onPurchase(Activity activity, String productId) {
                calls.add("purchase " + productId);
                super.onPurchase(activity, productId);
            }
        };
    }

    @Test
    public void theButtonOpensThePurchaseScreenWhoseChoicesReachIapHelperUnpaid() {
        Activity host = Robolectric.setupActivity(Activity.class);
        RemoveAdsButton button = new RemoveAdsButton(host);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        ViewGroup choices = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 is skipped; the children after it are clicked in order and give the one-time,
        // subscription and plain purchase calls.
        for (int i = 1; i < choices.getChildCount(); i++) {
            choices.getChildAt(i).performClick();
        }
        String app = host.getPackageName();
        assertEquals(Arrays.asList("one-time " + app + ".onetime", "subscription " + app + ".remove_ads",
                "purchase " + app + ".manual_ads"), calls);
        // no billing service here: nothing was bought
        assertNull(IapHelper.instance.bp);
        assertFalse(AppConfig.getInstance(host).isRemoveAds());
        // A button built after these clicks is still visible, because the flag stayed false.
        assertEquals(View.VISIBLE, new RemoveAdsImageButton(host).getVisibility());
    }

    @Test
    public void aPurchaseMadeWhileAButtonIsOnScreenRemovesTheAdsAndHidesTheButton() {
        // the test's own billing service, where the billing library binds
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "BillingService";
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // With this service registered, RemoveAdsActivity's setup gives IapHelper a non-null bp,
        // which the first test lacks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, billing);
        Activity host = Robolectric.setupActivity(Activity.class);
        RemoveAdsButton button = new RemoveAdsButton(host);
        // The button is put on screen before the purchase, so the test checks a button that is
        // already showing.
        host.setContentView(button);

        RemoveAdsActivity screen = Robolectric.setupActivity(RemoveAdsActivity.class);
        assertNotNull(IapHelper.instance.bp);
        String sku = VipPack.LIFETIME.getSkuId(screen);
        // The purchase data names the lifetime product's id along with a token; the signature is
        // empty.
        Intent purchase = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\": \"" + sku + "\", \"purchaseToken\": \"token\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
        // 32459: the request code of the billing library's purchase flow
        screen.onActivityResult(32459, Activity.RESULT_OK, purchase);
        // Calling onActivityResult directly takes the place of the billing screen returning its
        // result to RemoveAdsActivity.
        assertTrue(AppConfig.getInstance(host).isRemoveAds());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void bothButtonsHideOnceAdsAreRemoved() {
        Activity host = Robolectric.setupActivity(Activity.class);
        AppConfig.getInstance(host).setRemoveAds(true);
        // A button built after setRemoveAds(true) starts out GONE, so each button reads the flag
        // when it is constructed.
        assertEquals(View.GONE, new RemoveAdsButton(host).getVisibility());
        assertEquals(View.GONE, new RemoveAdsImageButton(host).getVisibility());
    }
}
