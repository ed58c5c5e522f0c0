package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's settings and remote config, kept in SharedPreferences.
 */
public class AppConfig {
    /**
     * The servers' base URL, read under "server_url": the server stand-in on this machine.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765";
    /**
     * The ad networks to start, and the interstitial networks in the order they are tried ("admob"
     * is the reward video), as shipped with the app; a config under the same keys replaces them.
     */
    public static final String DEFAULT_CONFIG_GCM = "[{\"network\": \"unity\", \"id\": \"unity-game\"},"
            + " {\"network\": \"startapp\", \"id\": \"startapp-app\"}, {\"network\": \"appnext\", \"id\": \"appnext-app\"}]";
    public static final String DEFAULT_CONFIG_INTERSTITIAL = "[{\"network\": \"appnext\", \"id\": \"appnext-placement\"},"
            + " {\"network\": \"startapp\", \"id\": \"startapp-placement\"}, {\"network\": \"unity\", \"id\": \"video\"},"
            + " {\"network\": \"native\", \"id\": \"house\"}, {\"network\": \"web\", \"id\": \"" + DEFAULT_SERVER_URL + "/ads/web.html\"},"
            + " {\"network\": \"banner\", \"id\": \"banner\"}, {\"network\": \"admob\", \"id\": \"reward-video\"}]";
    public static AppConfig instance;
    public SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean isRemoveAds() {
        return preferences.getBoolean("remove_ads", false);
    }

    public void setRemoveAds(boolean removeAds) {
        preferences.edit().putBoolean("remove_ads", removeAds).apply();
    }

    /**
     * The suggested apps as the server last sent them (a JSON array), or null before the first
     * load.
     */
    public String getAppPack() {
        return getString("app_pack", null);
    }

    public void setAppPack(String appPack) {
        preferences.edit().putString("app_pack", appPack).apply();
    }

    public String getConfigGcm() {
        return getString("config_gcm", DEFAULT_CONFIG_GCM);
    }

    public String getConfigInterstitial() {
        return getString("config_interstitial", DEFAULT_CONFIG_INTERSTITIAL);
    }

    /**
     * The interstitial config's entries; none when the config is no JSON array.
     */
    public JSONArray getInterstitialNetworks() {
        try {
            return new JSONArray(getConfigInterstitial());
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    public String getServerUrl() {
        return getString("server_url", DEFAULT_SERVER_URL);
    }
}
