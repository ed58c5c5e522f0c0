/*
 * The two banner sizes that BannerAdWrapper.setAdsize takes.
 */
package com.appsflyer.adx.ads.wrapper;

public enum AdSize {
    SMALL,
    LARGER
}
