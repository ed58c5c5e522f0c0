package com.appsflyer.adx.ads;

import java.util.Locale;

/**
 * The ad networks, named as the "network" values of the ads config name them.
 */
public enum AdNetwork {
    UNITY,
    STARTAPP,
    APPNEXT,
    NATIVE,
    WEB,
    BANNER;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
