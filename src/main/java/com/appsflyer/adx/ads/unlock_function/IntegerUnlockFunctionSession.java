/*
 * Stores a session's lock state as an int in SharedPreferences, using the same compare-and-write
 * scheme as the boolean variant.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class IntegerUnlockFunctionSession extends UnlockFunctionSession<Integer>{

    public IntegerUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
    }

    @Override
    public boolean isLockPreferences() {
        // The Integer fields unbox here, so numbers are compared, not object identity.
        return preferences.getInt(key, defaultValue) == valueLock;
    }

    @Override
    public void setLockPreferences() {
        preferences.edit().putInt(key, valueLock).apply();
    }

    @Override
    public void setUnLockPreferences() {
        preferences.edit().putInt(key, valueUnlock).apply();
    }

    @Override
    public void initDefaultValue() {
        // Lock 1, unlock 0, default 1: a key with nothing stored reads as locked.
        setValueLock(1);
        setValueUnlock(0);
        setDefaultValue(1);
    }

    @Override
    public void initDefaultValue(Integer lockValue, Integer unlockValue, Integer defaultValue) {
        setValueLock(lockValue);
        setValueUnlock(unlockValue);
        setDefaultValue(defaultValue);
    }
}
