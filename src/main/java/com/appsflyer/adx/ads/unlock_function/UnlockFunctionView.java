/*
 * A Button that gates an action behind a lock: while its session reports locked, a click starts an
 * unlock through an Unlocker, and once unlocked the click goes to the listener the app set. The
 * session and unlocker come either from XML attributes in the two-argument constructor, which pick
 * a Boolean, Integer or String session backed by a SharedPreferences file, or from initWith when
 * the view is built in code. The view registers itself with the session so lock changes switch its
 * text between the two titles. setOnClickListener is overridden so the view keeps its own click
 * handler and stores any other listener for the unlocked case.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class UnlockFunctionView extends Button implements View.OnClickListener,
        UnlockFunctionSession.OnLockChangedListener {

    public final String TAG = UnlockFunctionView.class.getSimpleName();
    /**
     * Text shown while locked and while unlocked; both can be set by attributes or setTitle.
     */
    public String titleLock = "Unlock";
    public String titleUnlock = "Unlocked";
    /**
     * Stays null until the attribute constructor or initWith sets it, and onClick dereferences it
     * on every click, so one of them must run first.
     */
    public Unlocker unlockWithRewardAds;
    public OnClickListener listenerUnlocked;
    /**
     * Passed to the session constructor; the "section_length" attribute overrides it.
     */
    public int sessionLength = 86400000;

    /**
     * Builds no session or unlocker, so initWith must be called before the button is clicked.
     */
    public UnlockFunctionView(Context context) {
        super(context);
        initButton();
    }

    public UnlockFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final String scheme = "http://red.com/ui/scheme";
            String fileConfig = attrs.getAttributeValue(scheme, "file_config");
            String key = attrs.getAttributeValue(scheme, "key");
            // The type defaults to BOOLEAN, and valueOf throws IllegalArgumentException for any
            // text that is not a TypeClass constant name.
            String type = getAttributeValue(attrs, scheme, "type", TypeClass.BOOLEAN.name());
            TypeClass typeClass = TypeClass.valueOf(type);
            String valueUnLock = getAttributeValue(attrs, scheme, "value_unlock", null);
            String valueLock = getAttributeValue(attrs, scheme, "value_lock", null);
            String valueDefault = getAttributeValue(attrs, scheme, "default_value", null);
            sessionLength = attrs.getAttributeIntValue(scheme, "section_length", sessionLength);
            titleLock = getAttributeValue(attrs, scheme, "title_lock", titleLock);
            titleUnlock = getAttributeValue(attrs, scheme, "title_unlock", titleUnlock);

            UnlockFunctionSession<?> unlockFunction;

            Log.wtf(TAG, "UnlockFunctionView: "+fileConfig);
            SharedPreferences sharedPreferences = getSharedPreferences(fileConfig);
            // Any type other than BOOLEAN or INT gets a String session.
            if (typeClass == TypeClass.BOOLEAN) {
                unlockFunction = new BooleanUnlockFunctionSession(sharedPreferences, key, sessionLength);
                // Lock, unlock and default values are applied only when all three attributes are
                // present; otherwise the session keeps its own. Boolean.parseBoolean yields true
                // only for "true" ignoring case, so "yes" becomes false.
                if (valueLock != null && valueUnLock != null && valueDefault != null) {
                    UnlockFunctionSession<Boolean> tUnlockFunction = (UnlockFunctionSession<Boolean>) unlockFunction;
                    tUnlockFunction.setValueLock(Boolean.parseBoolean(valueLock));
                    tUnlockFunction.setValueUnlock(Boolean.parseBoolean(valueUnLock));
                    tUnlockFunction.setDefaultValue(Boolean.parseBoolean(valueDefault));
                }
            } else if (typeClass == TypeClass.INT) {
                unlockFunction = new IntegerUnlockFunctionSession(sharedPreferences, key, sessionLength);
                if (valueLock != null && valueUnLock != null && valueDefault != null) {
                    UnlockFunctionSession<Integer> tUnlockFunction = (UnlockFunctionSession<Integer>) unlockFunction;
                    // parseInt throws NumberFormatException for non-integer text, which aborts
                    // inflation.
                    tUnlockFunction.setValueLock(Integer.parseInt(valueLock));
                    tUnlockFunction.setValueUnlock(Integer.parseInt(valueUnLock));
                    tUnlockFunction.setDefaultValue(Integer.parseInt(valueDefault));
                }
            } else {
                unlockFunction = new StringUnlockFunctionSession(sharedPreferences, key, sessionLength);
                if (valueLock != null && valueUnLock != null && valueDefault != null) {
                    UnlockFunctionSession<String> tUnlockFunction = (UnlockFunctionSession<String>) unlockFunction;
                    tUnlockFunction.setValueLock(valueLock);
                    tUnlockFunction.setValueUnlock(valueUnLock);
                    tUnlockFunction.setDefaultValue(valueDefault);
                }

            }
            // Registering lets onLockChanged update the text whenever the session's lock state
            // changes.
            unlockFunction.addOnLockChangedView(this);
            unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunction);
        }
        initButton();
    }

    /**
     * Falls back to the default only when the attribute is absent; with no title_lock the locked
     * text stays "Unlock".
     */
    private String getAttributeValue(AttributeSet attrs, String scheme, String attributeName, String defaultValue) {
        return attrs.getAttributeValue(scheme, attributeName) != null ? attrs.getAttributeValue(scheme, attributeName) : defaultValue;
    }

    /**
     * With no file_config the app's default preferences are used; otherwise a private file of that
     * name.
     */
    private SharedPreferences getSharedPreferences(String name) {
        return name == null ? PreferenceManager.getDefaultSharedPreferences(getContext()) : getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void initButton() {
        // Passing this reaches the real listener slot through the override below.
        setOnClickListener(this);
    }

    private boolean isLock() {
        return unlockWithRewardAds.isLock();
    }

    /**
     * Same wiring as the attribute constructor for code-built views; each call creates a new
     * UnlockWithRewardAds, which starts loading a new interstitial.
     */
    public void initWith(UnlockFunctionSession<?> unlockFunction) {
        unlockFunction.addOnLockChangedView(this);
        unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunction);
    }

    @Override
    public void onClick(View view) {
        // While locked the click only starts an unlock, whose result arrives later through the
        // session, so the app listener is not called for this click.
        if (unlockWithRewardAds.isLock()) {
            unlockWithRewardAds.unlock();
            Log.wtf(TAG, "onClick: lock");
        } else {
            Log.wtf(TAG, "onClick: unlock" );
            if (listenerUnlocked != null) {
                listenerUnlocked.onClick(view);
            }
        }
    }

    @Override
    public void onLockChanged(boolean isLock) {
        setText(isLock ? titleLock : titleUnlock);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the view itself is installed as the real click listener; any other value, null
        // included, replaces listenerUnlocked.
        if (l == this) {
            super.setOnClickListener(l);
        } else {
            listenerUnlocked = l;
        }
    }

    /**
     * Only stores the titles; the text changes at the next onLockChanged.
     */
    public void setTitle(String titleLock, String titleUnlock) {
        this.titleLock = titleLock;
        this.titleUnlock = titleUnlock;
    }
}
