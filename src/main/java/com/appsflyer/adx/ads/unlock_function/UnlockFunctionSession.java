package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock state for one function, stored under key, with an unlock that expires after a session
 * length. Subclasses choose the stored type and the lock and unlock values.
 */
public abstract class UnlockFunctionSession<T> {

    public SharedPreferences preferences;
    public String key;
    public String TAG = this.getClass().getSimpleName();
    public int sessionLength;
    public T defaultValue;
    public T valueLock, valueUnlock;
    public List<OnLockChangedListener> listeners = new ArrayList<>();
    /**
     * Bound to the constructing thread's Looper, so sessions must be created on a thread that has
     * one.
     */
    public Handler handler = new Handler();

    public abstract boolean isLockPreferences();

    public abstract void setLockPreferences();

    public abstract void setUnLockPreferences();

    public abstract void initDefaultValue();

    public abstract void initDefaultValue(T lockValue, T unlockValue, T DefaultValue);


    public interface OnLockChangedListener {
        void onLockChanged(boolean isLock);
    }


    public UnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        this.preferences = preferences;
        this.key = key;
        this.sessionLength = sessionLength;
        // Runs before subclass field initialisers. Overrides should only set the fields declared
        // in this class.
        initDefaultValue();
        // Restarts the expiry timer for a session still unlocked from an earlier run.
        scheduleEndSession();
    }

    public void addOnLockChangedListener(OnLockChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Each new listener triggers a fresh notification to every listener, including earlier
        // ones.
        notifyLockStateChanged();
        scheduleEndSession();
    }

    /**
     * Adds a view as a listener while it is on a window. Off it, the view leaves, so a session
     * left behind holds no screen; back on, it joins again.
     */
    public <V extends View & OnLockChangedListener> void addOnLockChangedView(final V view) {
        addOnLockChangedListener(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                addOnLockChangedListener(view);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeOnLockChangedListener(view);
            }
        });
    }

    /**
     * With no listener left, the end-of-session check is dropped, so it holds none of them until
     * the session ends; the next listener starts it again.
     */
    public void removeOnLockChangedListener(OnLockChangedListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(runnableEndSession);
        }
    }

    public final boolean isLock() {
        return isLockPreferences();
    }

    private boolean isEnd() {
        long endAt = sessionEndAt();
        // A stored end time of 0 means no session has started, so it never counts as ended.
        if (endAt <= 0) {
            return false;
        } else {
            return System.currentTimeMillis() > endAt;
        }
    }

    /**
     * For example, key "filter" keeps its end time under "filter_end_at".
     */
    private String keySessionUnlockAt() {
        return key + "_end_at";
    }

    private long sessionEndAt() {
        return preferences.getLong(keySessionUnlockAt(), 0);
    }

    private void lockIfSessionEnd() {
        if (isEnd()) {
            setLockPreferences();
            Log.wtf(TAG, "isLock: endSession " + isLockPreferences());
        }
    }

    private void notifyLockStateChanged() {
        // An expired session is locked before listeners read the state.
        lockIfSessionEnd();
        for (OnLockChangedListener listener : listeners) {
            listener.onLockChanged(isLockPreferences());
        }
    }

    /**
     * value used when nothing is stored under the key
     */
    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setValueLock(T valueLock) {
        this.valueLock = valueLock;
    }

    public void setValueUnlock(T valueUnlock) {
        this.valueUnlock = valueUnlock;
    }

    /**
     * lock this item
     */
    public final void setLock() {
        setLockPreferences();
        notifyLockStateChanged();
    }

    /**
     * unlock for the default session length
     */
    public final void setUnlock() {
        Log.wtf(TAG, "setUnlock: ");
        setUnlock(sessionLength);
    }

    /**
     * unlock this item and end after milliseconds time
     *
     * @param endSessionAfterWithMilliSeconds session length in milliseconds from now
     */
    public final void setUnlock(long endSessionAfterWithMilliSeconds) {
        setUnLockPreferences();
        // For example, at 1,000,000 ms with an 86,400,000 ms session, the stored end time is
        // 87,400,000.
        preferences.edit().putLong(keySessionUnlockAt(), System.currentTimeMillis() + endSessionAfterWithMilliSeconds).apply();
        notifyLockStateChanged();
        scheduleEndSession();
    }

    public Runnable runnableEndSession = new Runnable() {
        @Override
        public void run() {
            Log.wtf(TAG, "run: runnableEndSession");
            notifyLockStateChanged();
        }
    };

    private void scheduleEndSession() {
        if (!isLock()) {
            Log.wtf(TAG, "scheduleEndSession: " + sessionEndAt() + " " + System.currentTimeMillis());
            // The delay is the time left until the stored end, and a past end runs the check at
            // once. The runnable then locks the session if it has ended. One check is pending at a
            // time.
            handler.removeCallbacks(runnableEndSession);
            handler.postDelayed(runnableEndSession, sessionEndAt() - System.currentTimeMillis());
        }
    }
}
