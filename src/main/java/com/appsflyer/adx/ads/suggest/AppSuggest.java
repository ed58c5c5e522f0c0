/*
 * Holds the six string fields of one suggested app and implements Parcelable, so an instance can
 * be written to a Parcel and rebuilt from it.
 */
package com.appsflyer.adx.ads.suggest;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSuggest implements Parcelable {

    public String title;
    public String packageName;
    public String appShortName;
    public String icon;
    public String link;
    public String devName;

    public String getAppShortName() {
        return appShortName;
    }

    public String getDevName() {
        return devName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public AppSuggest(String title, String packageName, String appShortName,
                      String icon, String link, String devName) {
        this.title = title;
        this.packageName = packageName;
        this.appShortName = appShortName;
        this.icon = icon;
        this.link = link;
        this.devName = devName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order: title, packageName, appShortName, icon, link, devName.
     * The Parcel constructor must read them back in exactly this order, or fields come out
     * swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(appShortName);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(devName);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a null string written there
     * reads back as null.
     */
    public AppSuggest(Parcel in) {
        title = in.readString();
        packageName = in.readString();
        appShortName = in.readString();
        icon = in.readString();
        link = in.readString();
        devName = in.readString();
    }

    /**
     * Parcelable requires this CREATOR to rebuild instances; newArray returns a typed array whose
     * slots are all null.
     */
    public static final Creator<AppSuggest> CREATOR = new Creator<AppSuggest>() {
        @Override
        public AppSuggest createFromParcel(Parcel in) {
            return new AppSuggest(in);
        }

        @Override
        public AppSuggest[] newArray(int size) {
            return new AppSuggest[size];
        }
    };
}
