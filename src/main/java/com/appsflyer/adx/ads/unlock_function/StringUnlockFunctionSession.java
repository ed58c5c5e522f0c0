/*
 * Stores a session's lock state as a String in SharedPreferences, for setups where the lock and
 * unlock markers are text.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class StringUnlockFunctionSession extends UnlockFunctionSession<String> {

    public StringUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
    }

    @Override
    public boolean isLockPreferences() {
        // Because equals is used, any stored text other than valueLock counts as unlocked,
        // including values that match neither marker.
        return preferences.getString(key, defaultValue).equals(valueLock);
    }

    @Override
    public void setLockPreferences() {
        preferences.edit().putString(key, valueLock).apply();
    }

    @Override
    public void setUnLockPreferences() {
        preferences.edit().putString(key, valueUnlock).apply();
    }

    @Override
    public void initDefaultValue() {
        // The defaults are the text "true" and "false", so they match only stored strings, not
        // stored booleans.
        setValueLock("true");
        setValueUnlock("false");
        setDefaultValue("true");
    }

    @Override
    public void initDefaultValue(String lockValue, String unlockValue, String defaultValue) {
        setValueLock(lockValue);
        setValueUnlock(unlockValue);
        setDefaultValue(defaultValue);
    }
}
