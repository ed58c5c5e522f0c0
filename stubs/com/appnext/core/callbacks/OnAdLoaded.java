package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad SDK's callback of the same name.
 */
public interface OnAdLoaded {
    void adLoaded(String placementId, com.appnext.core.AppnextAdCreativeType creativeType);
}
