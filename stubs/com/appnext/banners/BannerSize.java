package com.appnext.banners;

/**
 * Stand-in for the Appnext ad SDK: a banner's size.
 */
public enum BannerSize {
    BANNER,
    MEDIUM_RECTANGLE
}
