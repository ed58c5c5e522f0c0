/*
 * The two kinds of ad, full-screen or banner, which LogAdsEvent logs by name.
 */
package com.appsflyer.adx.ads;

public enum AdsType {
    FULL,
    BANNER
}
