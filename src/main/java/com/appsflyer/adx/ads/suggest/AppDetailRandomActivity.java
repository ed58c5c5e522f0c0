/*
 * Opens the detail screen for one randomly chosen suggested app and then closes itself, without
 * showing any UI of its own. It gets the list from SuggestActivity.loadAppsForSuggest and keeps
 * the returned Subscription so that onDestroy can cancel a request still in flight.
 */
package com.appsflyer.adx.ads.suggest;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Random;

import rx.functions.Action1;
import rx.Subscription;

public class AppDetailRandomActivity extends Activity {
    public Subscription subscription;

    private void showAppSuggestDetail(AppSuggest appSuggest) {
        DetailSuggestAppActivity.launch(this, appSuggest);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subscription = SuggestActivity
                .loadAppsForSuggest(this, new Action1<List<AppSuggest>>() {
                    @Override
                    public void call(List<AppSuggest> appSuggests) {
                        // nothing to pick from, e.g. when the app pack could not be parsed
                        if (appSuggests.isEmpty()) {
                            finish();
                            return;
                        }
                        // nextInt returns an index in [0, size); with 5 apps it picks 0 to 4. The
                        // empty check above keeps nextInt from receiving 0.
                        AppSuggest randomApp = appSuggests.get(new Random()
                                .nextInt(appSuggests.size()));
                        showAppSuggestDetail(randomApp);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The subscription is null when the list came from the cached pack, which is why it is
        // checked before unsubscribing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
