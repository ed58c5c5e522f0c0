/*
 * Shows a list of suggested apps on a transparent-status-bar screen and provides the loader that
 * other screens share. loadAppsForSuggest either parses the app pack cached in AppConfig or
 * requests it with encrypted device parameters; on a response, it caches the "apps" array string
 * and parses it. parseApps turns that JSON array into AppSuggest objects. onCreate builds a
 * SuggestLayout, hands it the loaded apps, and keeps the Subscription so onDestroy can cancel a
 * pending request.
 */
package com.appsflyer.adx.ads.suggest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.appsflyer.adx.ads.TransparentStatusBarActivity;
import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.AppConfig;
import com.appsflyer.adx.commons.DeviceUtils;
import com.appsflyer.adx.commons.EncryptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class SuggestActivity extends TransparentStatusBarActivity {

    public Subscription subscription;

    /**
     * Name of the response field that holds the JSON array of apps.
     */
    public static final String EXTRA_LIST_APP = "apps";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    /**
     * Hands the app list to onNext. With a cached pack, the call is synchronous and returns null.
     * Otherwise the request runs on a new thread, the result arrives on the main thread, and the
     * returned Subscription lets the caller cancel it on destroy. A failed request hands onNext an
     * empty list; on a null response or bad JSON, onNext is never called.
     */
    public static Subscription loadAppsForSuggest(
            final Context context,
            final Action1<List<AppSuggest>> onNext) {
        // With a cached pack, onNext runs synchronously, before this method returns.
        if (AppConfig.getInstance(context).getAppPack() != null) {
            onNext.call(parseApps(AppConfig.getInstance(context).getString("app_pack", null)));
            return null;
        } else {
            Map<String, String> paramDevice =
                    DeviceUtils.getInstance(context.getApplicationContext()).creatDeviceInfoParams();
            // The device info parameters plus action "app_pack" are encrypted into the request
            // body.
            paramDevice.put("action", "app_pack");
            return ApiCaller
                    .loadAppsForSuggest(EncryptionUtils.getPostDataStringEncrypt(paramDevice))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String response) {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The array string is cached before it is parsed, so the next
                                    // call takes the synchronous path. If "apps" is missing,
                                    // getString throws, and neither the cache nor onNext is
                                    // updated.
                                    AppConfig.getInstance(context).setAppPack(jsonObject.getString(EXTRA_LIST_APP));
                                    List<AppSuggest> result = parseApps(jsonObject.getString(EXTRA_LIST_APP));
                                    onNext.call(result);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // The error path passes an empty list so callers still get a result;
                            // AppDetailRandomActivity, for example, finishes when it receives one.
                            onNext.call(new ArrayList<AppSuggest>());
                        }
                    });
        }

    }

    private void loadData(final SuggestLayout suggestLayout) {
        // The stored subscription is null when the list came from the cache.
        subscription = loadAppsForSuggest(this, new Action1<List<AppSuggest>>() {
            @Override
            public void call(List<AppSuggest> appSuggests) {
                suggestLayout.showSuggestAppList(appSuggests);
            }
        });
    }

    /**
     * Every entry must have all six keys. At the first missing key or malformed element, parsing
     * stops and the entries added so far are returned; if the third object lacks "icon", the list
     * holds two apps. Input that is not a JSON array gives an empty list.
     */
    public static List<AppSuggest> parseApps(String json) {
        List<AppSuggest> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                String title = jsonObject.getString("title");
                String packageName = jsonObject.getString("package_name");
                String appShortName = jsonObject.getString("app_shortname");
                String icon = jsonObject.getString("icon");
                String link = jsonObject.getString("link");
                String devName = jsonObject.getString("dev_name");

                apps.add(new AppSuggest(title, packageName, appShortName, icon, link, devName));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return apps;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SuggestLayout suggestLayout = new SuggestLayout(this);
        // A tap on the root layout acts as Back. SuggestLayout keeps taps on its inner view from
        // getting here.
        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestActivity.this.onBackPressed();
            }
        });
        setContentView(suggestLayout);

        // Loading starts after the content view is set; with a cached pack, the list is shown
        // before onCreate returns.
        loadData(suggestLayout);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
