package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and remote config, kept in SharedPreferences.
 */
public class AppConfig {
    /**
     * The servers' base URL, read under "server_url": the server stand-in on this machine.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765";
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

    public String getServerUrl() {
        return getString("server_url", DEFAULT_SERVER_URL);
    }
}
