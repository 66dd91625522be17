/*
 * Logs in from the launcher through AppRun.login, which gives back the next started intent, or
 * null when nothing was started. The right password moves on to MainActivity; a wrong one starts
 * nothing and leaves an alert dialog whose message starts with the invalid-credentials text.
 */
package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Username/password login from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Test
    public void rightPasswordOpensTheMainScreen() {
        // reader1 with secret123 is the account the tests expect the server to accept.
        Intent next = AppRun.login(AppRun.launcher(), "reader1", "secret123");
        assertNotNull("the launcher moved on", next);
        assertEquals("com.belroto.meb.main.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStaysOnTheLauncher() {
        AskbookandroidActivity launcher = AppRun.launcher();
        assertNull(AppRun.login(launcher, "reader1", "wrong-password"));
        // The refusal is read from the latest dialog, pictured, then checked by the prefix of its
        // message.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the launcher told the user", shown);
        AppRun.picture(shown.getWindow().getDecorView(), "login-wrong-password");
        assertTrue(Shadows.shadowOf(shown).getMessage().toString().startsWith("Username or password is invalid."));
    }
}
