package com.appsflyer.adx.firebase;

import android.content.Context;

import com.appsflyer.adx.commons.LogUtils;

import java.util.Map;

/**
 * The SDK's analytics events. No analytics service is built in, so events go to the log.
 */
public class MonsterLog {
    public static MonsterLog instance;

    public static synchronized MonsterLog getInstance(Context context) {
        if (instance == null) {
            instance = new MonsterLog();
        }
        return instance;
    }

    public void logEvent(String name, Map<String, String> params) {
        LogUtils.log("MonsterLog", name + " " + params);
    }
}
