package com.appsflyer.adx.ads.unlock_function;

/**
 * What stands between a locked function and its use.
 */
public interface Unlocker {
    boolean isLock();

    void unlock();
}
