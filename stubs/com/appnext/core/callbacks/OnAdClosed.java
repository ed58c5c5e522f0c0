package com.appnext.core.callbacks;

/**
 * Stand-in for the Appnext ad SDK's callback of the same name.
 */
public interface OnAdClosed {
    void onAdClosed();
}
