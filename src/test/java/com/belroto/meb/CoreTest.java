/*
 * Drives the pin lock screen and a plain base activity under Robolectric, and round-trips a value
 * through CryptoUtil2 keyed by a device string. Each lock screen is built through setup() and fed
 * pins by calling onPinEntered directly, then judged by its title text, its finishing state and
 * its result code. The timeout test sets its own pin first, then moves the shadow clock between
 * stopping and resuming the screen to see whether the lock screen is started.
 */
package com.belroto.meb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belroto.meb.pinlock.AppLockActivity;
import com.belroto.meb.pinlock.BaseActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.CryptoUtil2;

/** Start-up and session parts of the core: the app lock and the device-bound book keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreTest {

    /**
     * Builds the lock screen with the mode passed as the EXTRA_TYPE extra; setup() takes it
     * through create, start and resume, so its views exist before any pin is entered.
     */
    private static AppLockActivity lockScreen(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra(AppLockActivity.EXTRA_TYPE, type);
        return Robolectric.buildActivity(AppLockActivity.class, intent).setup().get();
    }

    /**
     * Reads the lock screen's title view, where each step's prompt or error shows; the tests
     * compare it with string resources rather than literal text.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.appLockTitle)).getText().toString();
    }

    @Test
    public void appLockSetsThePinTwiceAndOpensOnlyWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockActivity enable = lockScreen(AppLockActivity.ENABLE_PINLOCK);
        // A two-digit pin is refused with the length message before any confirmation is asked for.
        enable.onPinEntered("12");
        assertEquals(app.getString(R.string.app_lock_pin_length), title(enable));
        enable.onPinEntered("1234");
        // A second entry that differs from the first gives the mismatch message and stores
        // nothing, as the next assertion checks.
        enable.onPinEntered("4321");
        assertEquals(app.getString(R.string.app_lock_pin_mismatch), title(enable));
        assertFalse(AppLockActivity.isPinSet(app));
        // Two matching entries finish the screen with RESULT_OK and store the pin.
        enable.onPinEntered("1234");
        enable.onPinEntered("1234");
        assertTrue(enable.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(enable).getResultCode());
        assertTrue(AppLockActivity.isPinSet(app));

        AppLockActivity unlock = lockScreen(AppLockActivity.UNLOCK_PIN);
        // A wrong pin keeps the unlock screen open; only the stored 1234 finishes it.
        unlock.onPinEntered("9999");
        assertEquals(app.getString(R.string.app_lock_wrong_pin), title(unlock));
        assertFalse(unlock.isFinishing());
        unlock.onPinEntered("1234");
        assertTrue(unlock.isFinishing());

        AppLockActivity disable = lockScreen(AppLockActivity.DISABLE_PINLOCK);
        // Disabling asks for the stored pin and then clears it.
        disable.onPinEntered("1234");
        assertFalse(AppLockActivity.isPinSet(app));
    }

    @Test
    public void aLockedAppAsksForThePinOnlyAfterTimeAway() {
        AppLockActivity enable = lockScreen(AppLockActivity.ENABLE_PINLOCK);
        enable.onPinEntered("1234");
        enable.onPinEntered("1234");

        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        screen.pause().stop();
        // The test expects two seconds away to fall under LOCK_TIMEOUT_MS, so resuming starts no
        // activity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        screen.start().resume();
        assertNull("a short switch does not lock", Shadows.shadowOf(screen.get()).getNextStartedActivity());

        screen.pause().stop();
        // One second past LOCK_TIMEOUT_MS, resuming must start the lock screen in UNLOCK_PIN mode;
        // the default of -1 makes a missing extra fail the comparison.
        ShadowSystemClock.advanceBy(Duration.ofMillis(BaseActivity.LOCK_TIMEOUT_MS + 1000));
        screen.start().resume();
        Intent next = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppLockActivity.UNLOCK_PIN, next.getIntExtra(AppLockActivity.EXTRA_TYPE, -1));
    }

    @Test
    public void aBookKeyOpensOnlyOnTheDeviceItWasStoredFor() throws Exception {
        // The same device string reads its own value back; under a different one, decrypt may
        // either throw or return some other text, and the test accepts both outcomes.
        String stored = CryptoUtil2.encrypt("device-a", "user1token1optkey");
        assertEquals("user1token1optkey", CryptoUtil2.decrypt("device-a", stored));
        try {
            String other = CryptoUtil2.decrypt("device-b", stored);
            assertFalse("another device must not read the key", "user1token1optkey".equals(other));
        } catch (Exception expected) {
            // a wrong pass phrase fails the padding check
        }
        try {
            CryptoUtil2.decrypt("device-a", "bm90IGEga2V5");
            fail("a value that is no stored key is refused");
        } catch (Exception expected) {
            // too short to hold salt, IV and cipher text
        }
    }
}
