/*
 * An ImageView that gates its own clicks on an unlock session. It is wired either from XML
 * attributes in a custom namespace, which pick a Boolean, Integer or String session along with its
 * key, preference file, values and session length, or later through initWith. The session pushes
 * lock changes to the view, which swaps its bitmap between two asset files. A click while locked
 * goes to the Unlocker; a click while unlocked goes to the listener a caller set through
 * setOnClickListener.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class UnlockFunctionImageView extends ImageView
        implements View.OnClickListener, UnlockFunctionSession.OnLockChangedListener {

    public final String TAG = UnlockFunctionImageView.class.getSimpleName();
    /**
     * Stays null when the view is built without attributes, so initWith must run before the first
     * click.
     */
    public Unlocker unlockWithRewardAds;
    /**
     * Asset file names, used as given with no extension added, for the locked and unlocked images.
     */
    public String imageLock = "unlock";
    public String imageUnlock = "unlocked";
    /**
     * Default session length in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, one day.
     */
    public int sessionLength = 24 * 60 * 60 * 1000;
    /**
     * Holds the caller's click listener, which runs only while the session is unlocked.
     */
    public OnClickListener listenerUnlocked;

    public UnlockFunctionImageView(Context context) {
        super(context);
        initButton();
    }

    public UnlockFunctionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            String namespace = "http://red.com/ui/scheme";
            String fileName = attrs.getAttributeValue(namespace, "file_config");
            UnlockFunctionSession mUnlock;
            String key = attrs.getAttributeValue(namespace, "key");
            // Defaults to BOOLEAN when the attribute is missing; a name that is not a TypeClass
            // constant makes valueOf throw IllegalArgumentException.
            TypeClass type = TypeClass.valueOf(getAttributeValue(attrs, namespace, "type", TypeClass.BOOLEAN.name()));
            String valueUnlock = getAttributeValue(attrs, namespace, "value_unlock", null);
            String valueLock = getAttributeValue(attrs, namespace, "value_lock", null);
            String defaultValue = getAttributeValue(attrs, namespace, "default_value", null);
            // Read from the "section_length" attribute, in milliseconds. The session is built
            // below with this value.
            sessionLength = attrs.getAttributeIntValue(namespace, "section_length", sessionLength);
            imageLock = getAttributeValue(attrs, namespace, "title_lock", imageLock);
            imageUnlock = getAttributeValue(attrs, namespace, "title_unlock", imageUnlock);

            Log.wtf(TAG, "UnlockFunctionView: " + fileName);

            // With no "file_config" attribute, the app's default preferences are used.
            SharedPreferences preferences = getSharedPreferences(fileName);

            if (type == TypeClass.BOOLEAN) {
                mUnlock = new BooleanUnlockFunctionSession(preferences, key, sessionLength);
                // The XML values replace the session's built-in defaults only when all three are
                // given; if any is missing, all three defaults stay.
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    mUnlock.setValueLock(Boolean.parseBoolean(valueLock));
                    mUnlock.setValueUnlock(Boolean.parseBoolean(valueUnlock));
                    mUnlock.setDefaultValue(Boolean.parseBoolean(defaultValue));
                }
            } else if (type == TypeClass.INT) {
                mUnlock = new IntegerUnlockFunctionSession(preferences, key, sessionLength);
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    // Non-numeric attribute text throws NumberFormatException here.
                    mUnlock.setValueLock(Integer.parseInt(valueLock));
                    mUnlock.setValueUnlock(Integer.parseInt(valueUnlock));
                    mUnlock.setDefaultValue(Integer.parseInt(defaultValue));
                }
            } else {
                mUnlock = new StringUnlockFunctionSession(preferences, key, sessionLength);
                if (valueLock != null && valueUnlock != null && defaultValue != null) {
                    mUnlock.setValueLock(valueLock);
                    mUnlock.setValueUnlock(valueUnlock);
                    mUnlock.setDefaultValue(defaultValue);
                }
            }
            // Registering makes the session report its state at once, so the view shows its lock
            // or unlock image right away. It also re-registers each time the view is attached to a
            // window.
            mUnlock.addOnLockChangedView(this);
            unlockWithRewardAds = new UnlockWithRewardAds(getContext(), mUnlock);
        }
        initButton();
    }

    /**
     * Returns the attribute's text, or the given fallback when the attribute is absent.
     */
    private String getAttributeValue(AttributeSet attrs, String namespace, String name, String defaultValue) {
        return attrs.getAttributeValue(namespace, name) != null ?
                attrs.getAttributeValue(namespace, name) : defaultValue;
    }

    /**
     * Returns null if the asset cannot be opened, which leaves the view with no image. A failure
     * while closing the stream is ignored, since the bitmap has already been decoded.
     */
    private Bitmap getBitmapFromAssets(String fileName) {
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = getContext().getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * A null name selects the default preference file; any other name selects a private file with
     * that name.
     */
    private SharedPreferences getSharedPreferences(String fileName) {
        if (fileName == null) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
        } else {
            return getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Passes this view itself, which the setOnClickListener override below routes to the
     * superclass as the real listener.
     */
    private void initButton() {
        setOnClickListener(this);
    }

    /**
     * The code path for views built without attributes: it registers for lock changes and creates
     * the Unlocker. Calling it again adds another attach listener and replaces the Unlocker.
     */
    public void initWith(UnlockFunctionSession<?> mUnlock) {
        mUnlock.addOnLockChangedView(this);
        unlockWithRewardAds = new UnlockWithRewardAds(getContext(), mUnlock);
    }

    @Override
    public void onClick(View v) {
        // The lock state is read from preferences at click time, so a session that has ended but
        // not yet been checked can still read as unlocked here.
        if (unlockWithRewardAds.isLock()) {
            unlockWithRewardAds.unlock();
            Log.wtf(TAG, "onClick: lock");
        } else {
            Log.wtf(TAG, "onClick: unlock");
            if (listenerUnlocked != null) {
                listenerUnlocked.onClick(v);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the view itself becomes the platform click listener; any other listener is kept
        // aside, so outside code cannot bypass the lock check in onClick.
        if (l == this) {
            super.setOnClickListener(l);
        } else{
            listenerUnlocked = l;
        }
    }

    @Override
    public void onLockChanged(boolean isLock) {
        // The bitmap is reloaded from assets on every change.
        setImageBitmap(getBitmapFromAssets(isLock ? imageLock : imageUnlock));
    }
}
