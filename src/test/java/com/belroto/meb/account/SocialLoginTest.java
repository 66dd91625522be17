package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.view.RoundRectButton;
import com.facebook.CallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

/** Facebook sign-in from the launcher, on the sign-in SDK's stand-in: its answer is what the test hands back. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialLoginTest {

    /** Taps the Facebook button and answers the sign-in screen it asks for with the given result. */
    static AskbookandroidActivity facebook(int resultCode, Intent answer) {
        return facebook(AppRun.launcher(), resultCode, answer);
    }

    /** The same on a launcher already started. */
    public static AskbookandroidActivity facebook(AskbookandroidActivity launcher, int resultCode, Intent answer) {
        launcher.findViewById(R.id.facebookLoginButton).performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        assertTrue("the sign-in screen is asked for", AppRun.until(
                () -> (asked[0] = Shadows.shadowOf(launcher).getNextStartedActivityForResult()) != null, 15000));
        assertEquals(CallbackManager.LOGIN_REQUEST_CODE, asked[0].requestCode);
        Shadows.shadowOf(launcher).getNextStartedActivity();
        ShadowDialog.reset();
        Shadows.shadowOf(launcher).receiveResult(asked[0].intent, resultCode, answer);
        return launcher;
    }

    /** reader2's account is linked to the Facebook identity fb-owen in the stand-in's seed. */
    @Test
    public void linkedFacebookIdentityLogsIntoItsAccount() {
        AskbookandroidActivity launcher = facebook(Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-owen"));
        Intent[] next = new Intent[1];
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null, 15000));
        assertEquals("com.belroto.meb.main.MainActivity", next[0].getComponent().getClassName());
        assertEquals("reader2", ServiceLocator.getUserService().getUsername());
        assertNotNull("signed in with a token", ServiceLocator.getUserService().getUserToken());
    }

    /** Waits for the register agreements a new identity is asked to accept, and accepts them. */
    static void acceptConsent(AskbookandroidActivity launcher) {
        DialogFragment[] consent = new DialogFragment[1];
        assertTrue("the consent dialog shows", AppRun.until(() -> (consent[0] = (DialogFragment) launcher.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof DialogFragment).findFirst().orElse(null)) != null, 15000));
        RoundRectButton accept = AppRun.first(consent[0].requireDialog().getWindow().getDecorView(), RoundRectButton.class);
        assertEquals("Accept and register", accept.getText().toString());
        AppRun.picture(accept, "consent");
        ShadowDialog.reset();
        accept.performClick();
    }

    /** A new identity accepts the register agreements, is signed up from its Facebook profile and lands in the main screen. */
    @Test
    public void newFacebookIdentitySignsUpAfterTheConsent() {
        AskbookandroidActivity launcher = facebook(Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-ann"));
        acceptConsent(launcher);
        Intent[] next = new Intent[1];
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(launcher).getNextStartedActivity()) != null, 15000));
        assertEquals("com.belroto.meb.main.MainActivity", next[0].getComponent().getClassName());
        assertEquals("ann@mail.example", ServiceLocator.getUserService().getUsername());
        assertNotNull("signed in with a token", ServiceLocator.getUserService().getUserToken());
    }

    /** Facebook answers no profile for the token: the sign-up after the consent is refused and told. */
    @Test
    public void newFacebookIdentityWithoutItsProfileIsTold() {
        AskbookandroidActivity launcher = facebook(Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-identity-1"));
        acceptConsent(launcher);
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 15000));
        assertEquals("Facebook Login Failed!", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void cancelledFacebookSignInStaysOnTheLauncher() {
        AskbookandroidActivity launcher = facebook(Activity.RESULT_CANCELED, null);
        AppRun.until(() -> false, 1000);
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        assertNotNull(launcher.findViewById(R.id.facebookLoginButton));
    }
}
