package com.appnext.core;

/**
 * Stand-in for the Appnext ad SDK: why an ad did not load.
 */
public class AppnextError {
    public final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
