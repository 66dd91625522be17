/*
 * Checks two ways out of the session: the Log out row in settings, and the Login button of the
 * alert a guest gets when a coin checkout is refused. Both end with the account manager holding no
 * user token and the launcher activity started. The first test also checks that the main screen
 * finishes. The second follows the started intent into the login activity and checks that its
 * login button shows. Screen lookups come from helpers in SettingsTest, NotificationSettingsTest,
 * CoinCheckoutTest and BuyBookTest.
 */
package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.commerce.BuyBookTest;
import com.belroto.meb.commerce.CoinCheckoutTest;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

/** The settings tab's Log out row ends the session and goes back to the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @Test
    public void logOutRowReturnsToLogin() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView list = SettingsTest.settings(main);
        AppRun.picture(list, "settings");
        NotificationSettingsTest.row(list, "Log out").performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array for the
        // component check below.
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null, 15000));
        assertEquals(AskbookandroidActivity.class.getName(), next[0].getComponent().getClassName());
        // isFinishing shows that the main screen called finish, so back from the login screen does
        // not land on it.
        assertTrue(main.isFinishing());
        assertNull("the session is gone", ServiceLocator.getAccountManager().getUserToken());
    }

    /** A guest's coin checkout is refused (no account): the "Not Login" alert's Login logs out and the login screen shows. */
    @Test
    public void aGuestsNotLoginAlertLogsOutToTheLoginScreen() {
        MainActivity main = SettingsTest.guest();
        ShadowDialog.reset();
        CoinCheckoutTest.buyAll(main);
        assertTrue("the Not Login alert shows", AppRun.until(() -> BuyBookTest.shows("Not Login"), 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "buy-guest-not-login");
        AppRun.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Login").performClick();
        // peekNextStartedActivity leaves the intent queued, so AppRun.follow below can still take
        // it.
        assertTrue("the login screen is started", AppRun.until(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null, 15000));
        // The token is already gone once the login screen has been started, before that screen is
        // created.
        assertNull("the session is gone", ServiceLocator.getAccountManager().getUserToken());
        Activity login = AppRun.follow(main);
        assertEquals(AskbookandroidActivity.class, login.getClass());
        assertTrue("its login choices show", login.findViewById(R.id.mebLoginButton).isShown());
        AppRun.picture(login.getWindow().getDecorView(), "buy-guest-login-screen");
    }
}
