package com.appsflyer.adx.iap;

/**
 * A context that takes over once billing is ready, in place of IapHelper's purchase-history check.
 */
public interface OnIapInitCompleted {
    void onIapInitCompleted();
}
