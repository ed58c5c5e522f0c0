/*
 * Checks the session classes that keep an unlock in SharedPreferences. Each one stores its value
 * under its key and the end time under the key plus _end_at, and it stays locked until setUnlock.
 * A handler-posted end relocks the session and notifies listeners once the stored end time has
 * passed. A session created after its stored end has passed relocks at once. With
 * initDefaultValue, the stored value is compared with custom lock and unlock values.
 */
package com.appsflyer.adx.ads.unlock_function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnlockFunctionSessionTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("unlock", Context.MODE_PRIVATE);
    }

    @Test
    public void eachTypeStartsLockedAndUnlocksForTheSession() {
        List<UnlockFunctionSession<?>> sessions = new ArrayList<>();
        sessions.add(new BooleanUnlockFunctionSession(preferences, "bool", 1000));
        sessions.add(new IntegerUnlockFunctionSession(preferences, "int", 1000));
        sessions.add(new StringUnlockFunctionSession(preferences, "string", 1000));
        for (UnlockFunctionSession<?> session : sessions) {
            // The key serves as the assert message, so a failure names the session type.
            assertTrue(session.key, session.isLock());
            long before = System.currentTimeMillis();
            session.setUnlock();
            assertFalse(session.key, session.isLock());
            long endAt = preferences.getLong(session.key + "_end_at", 0);
            // The stored end must lie between the times just before and just after setUnlock, each
            // plus the 1000 ms length.
            assertTrue(endAt >= before + 1000 && endAt <= System.currentTimeMillis() + 1000);
        }
        // Fallbacks opposite to the expected values make a missing key fail these asserts.
        assertFalse(preferences.getBoolean("bool", true));
        assertEquals(0, preferences.getInt("int", 1));
        assertEquals("false", preferences.getString("string", null));
    }

    @Test
    public void relocksAndTellsListenersWhenTheSessionEnds() throws InterruptedException {
        BooleanUnlockFunctionSession session = new BooleanUnlockFunctionSession(preferences, "filter", 200);
        final List<Boolean> states = new ArrayList<>();
        session.addOnLockChangedListener(new UnlockFunctionSession.OnLockChangedListener() {
            @Override
            public void onLockChanged(boolean isLock) {
                states.add(isLock);
            }
        });
        session.setUnlock();
        // Halfway through the 200 ms the session is still unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(session.isLock());

        // the end time is real time, the handler's delay the looper's clock: both must pass
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(session.isLock());
        // The leading true arrives before any unlock, so a listener learns the current locked
        // state before the first change.
        assertEquals(List.of(true, false, true), states);
    }

    @Test
    public void aSessionStoredByAnEarlierRunRelocksOnceItsEndHasPassed() {
        // The end is set one millisecond in the past; the relock is posted, so the looper must run
        // before the checks.
        preferences.edit().putBoolean("old", false).putLong("old_end_at", System.currentTimeMillis() - 1).apply();
        BooleanUnlockFunctionSession session = new BooleanUnlockFunctionSession(preferences, "old", 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.isLock());
        assertTrue(preferences.getBoolean("old", false));
    }

    @Test
    public void customLockValuesDecideTheState() {
        IntegerUnlockFunctionSession numbers = new IntegerUnlockFunctionSession(preferences, "level", 1000);
        // Going by the asserts, the arguments act as lock value, unlock value and the value read
        // when none is stored: 7 equals the unlock value, so the session starts unlocked, and
        // setLock writes 5.
        numbers.initDefaultValue(5, 7, 7);
        assertFalse(numbers.isLock());
        numbers.setLock();
        assertEquals(5, preferences.getInt("level", 0));
        assertTrue(numbers.isLock());

        StringUnlockFunctionSession words = new StringUnlockFunctionSession(preferences, "mode", 1000);
        // Here the starting value "closed" equals the lock value, so the session starts locked
        // until setUnlock writes "open".
        words.initDefaultValue("closed", "open", "closed");
        assertTrue(words.isLock());
        words.setUnlock();
        assertEquals("open", preferences.getString("mode", null));
        assertFalse(words.isLock());
    }
}
