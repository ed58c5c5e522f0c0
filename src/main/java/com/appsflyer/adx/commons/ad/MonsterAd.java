/*
 * Holds one house ad parsed from the server's JSON. fromJson fills every field at once, and the
 * getters and goPlayStore read them afterwards.
 */
package com.appsflyer.adx.commons.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A house ad as the server sends it. Banner, developer and rate count may be missing (null).
 */
public class MonsterAd {
    /**
     * rate and rateCount stay text as sent; nothing here parses them as numbers. link has no
     * getter and is used only by goPlayStore.
     */
    public String title, icon, banner, description, callAction, rate, rateCount, devName, link;

    /**
     * getString throws for a missing required key (title, icon, description, call_to_action, rate
     * or link), so an incomplete ad fails as a whole. optString with a null fallback leaves the
     * optional fields null.
     */
    public static MonsterAd fromJson(JSONObject json) throws JSONException {
        MonsterAd ad = new MonsterAd();
        ad.title = json.getString("title");
        ad.icon = json.getString("icon");
        ad.banner = json.optString("banner", null);
        ad.description = json.getString("description");
        ad.callAction = json.getString("call_to_action");
        ad.rate = json.getString("rate");
        ad.rateCount = json.optString("rate_count", null);
        ad.devName = json.optString("dev_name", null);
        ad.link = json.getString("link");
        return ad;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getDescription() {
        return description;
    }

    public String getCallAction() {
        return callAction;
    }

    public String getRate() {
        return rate;
    }

    public String getRateCount() {
        return rateCount;
    }

    public String getDevName() {
        return devName;
    }

    /**
     * Opens the ad's store link.
     */
    public void goPlayStore(Context context) {
        try {
            // After fromJson, link is never null. A link that no installed app can open is only
            // logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
