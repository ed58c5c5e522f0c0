package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad SDK: an ad, as its listeners receive it.
 */
public class Ad {
}
