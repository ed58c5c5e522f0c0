/*
 * Each instance builds one parameter map in its constructors and sends it with every event it
 * logs, so all events of one ad carry the same network, type, from and ad_unit_id. The
 * constructors chain, and each adds one key to what the shorter one set.
 */
package com.appsflyer.adx.ads;

import android.content.Context;

import com.appsflyer.adx.firebase.MonsterLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs one ad's events through MonsterLog, each with its network, type and, where known, what
 * asked for it and its unit id.
 */
public class LogAdsEvent {
    public Context context;
    /**
     * The same map goes with every event this instance logs.
     */
    public Map<String, String> params = new HashMap<>();

    public LogAdsEvent(Context context, AdNetwork network, AdsType type) {
        this.context = context;
        // The network is logged as AdNetwork.toString gives it, in lower case, while type and from
        // use their upper-case enum names.
        params.put("network", network.toString());
        params.put("type", type.name());
    }

    public LogAdsEvent(Context context, AdNetwork network, AdsType type, From from) {
        this(context, network, type);
        params.put("from", from.name());
    }

    public LogAdsEvent(Context context, AdNetwork network, AdsType type, From from, String adUnitId) {
        this(context, network, type, from);
        params.put("ad_unit_id", adUnitId);
    }

    private void log(String event) {
        MonsterLog.getInstance(context).logEvent(event, params);
    }

    public void logLoad() {
        log("ADS_LOAD");
    }

    public void logRequestSuccess() {
        log("ADS_REQUEST_SUCCESS");
    }

    public void logError() {
        log("ADS_ERROR");
    }

    public void logOpen() {
        log("ADS_OPEN");
    }

    public void logClose() {
        log("ADS_CLOSE");
    }

    public void logClick() {
        log("ADS_CLICK");
    }
}
