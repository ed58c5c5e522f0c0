/*
 * Stores a session's lock state as a boolean in SharedPreferences: the session counts as locked
 * when the stored value, or defaultValue if the key is absent, equals valueLock.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.util.Log;

public class BooleanUnlockFunctionSession extends UnlockFunctionSession<Boolean> {

    public String TAG = BooleanUnlockFunctionSession.class.getSimpleName();

    public BooleanUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
        // Runs after the base constructor has called initDefaultValue, so it logs the values set
        // there.
        Log.wtf(TAG, "BooleanUnlockFunctionSession: " + defaultValue + " " + valueLock);
    }

    @Override
    public boolean isLockPreferences() {
        return preferences.getBoolean(key, defaultValue) == valueLock;
    }

    @Override
    public void setLockPreferences() {
        preferences.edit().putBoolean(key, valueLock).apply();
    }

    @Override
    public void setUnLockPreferences() {
        preferences.edit().putBoolean(key, valueUnlock).apply();
    }

    @Override
    public void initDefaultValue() {
        // Called from the base constructor. With these defaults a key that has nothing stored
        // reads as locked until setUnlock writes false.
        setValueLock(true);
        setValueUnlock(false);
        setDefaultValue(true);
    }

    @Override
    public void initDefaultValue(Boolean lockValue, Boolean unlockValue, Boolean defaultValue) {
        setValueLock(lockValue);
        setValueUnlock(unlockValue);
        setDefaultValue(defaultValue);
    }
}
