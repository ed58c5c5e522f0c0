package com.appsflyer.adx.ads;

/**
 * What asked for a full-screen ad, as the ad events log it.
 */
public enum From {
    INTERSTITIAL
}
