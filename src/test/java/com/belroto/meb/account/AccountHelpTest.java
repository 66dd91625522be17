/*
 * Starts the launcher through AppRun and checks where its help and guest buttons lead. The
 * forgot-password and register buttons start WebViewClientActivity with a page name in the intent.
 * The forgot-username dialog sends an e-mail address and gets either a toast or an error dialog
 * back. The device login opens MainActivity and stores a generated user. Both username tests go
 * through askUsername, which opens the dialog, fills it and taps its button; each test then waits,
 * with a 15000 limit, for the reply.
 */
package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.WebViewClientActivity;
import com.belroto.meb.view.RoundRectButton;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.GlobalState;

/** The launcher's other ways in: register, forgotten password or username, and the guest (device) login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountHelpTest {

    @Test
    public void forgottenPasswordOpensTheStoresResetPage() {
        AskbookandroidActivity launcher = AppRun.launcher();
        // The forgot-password button sits on the login form that this button shows, so it is
        // tapped first and the looper idled before the form is pictured.
        launcher.findViewById(R.id.mebLoginButton).performClick();
        ShadowLooper.idleMainLooper();
        AppRun.picture(launcher.getWindow().getDecorView(), "login-form");
        launcher.findViewById(R.id.forgotPasswordButton).performClick();
        // Checks the started intent's target and that its URI text holds the page path; the URI is
        // also the assertion message, so a failure shows it.
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewClientActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0), next.toUri(0).contains("member-forgot-password"));
    }

    @Test
    public void registerOpensThePartnersSignUpPage() {
        AskbookandroidActivity launcher = AppRun.launcher();
        AppRun.picture(launcher.getWindow().getDecorView(), "launcher");
        launcher.findViewById(R.id.registerButton).performClick();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebViewClientActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0), next.toUri(0).contains("member-registration"));
    }

    @Test
    public void forgottenUsernameIsMailed() {
        askUsername("reader1@mail.example");
        // The reply arrives asynchronously, so the test waits for a toast before reading its text.
        assertTrue(AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null, 15000));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast()
                .startsWith("The username has been sent to reader1@mail.example."));
    }

    @Test
    public void unknownEmailGetsTheServersError() {
        askUsername("nobody@mail.example");
        // An unknown address shows an alert dialog instead, whose message starts with the server's
        // error text.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000));
        String shown = String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertTrue(shown, shown.startsWith("The input username was not found email"));
    }

    @Test
    public void deviceLoginMakesAGuestAccount() {
        AskbookandroidActivity launcher = AppRun.launcher();
        launcher.findViewById(R.id.deviceLoginButton).performClick();
        // Waits with peek so the intent stays queued for the getNextStartedActivity check that
        // follows.
        assertTrue(AppRun.until(() -> Shadows.shadowOf(launcher).peekNextStartedActivity() != null, 15000));
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The guest account is written to the local users table; its first row's name carries the
        // mebuser- prefix.
        try (Cursor users = GlobalState.dbHelper.getReadableDatabase().rawQuery("SELECT user_name FROM users", null)) {
            assertTrue(users.moveToFirst());
            assertTrue(users.getString(0), users.getString(0).startsWith("mebuser-"));
        }
    }

    /** Opens the forgotten-username dialog, types the e-mail and confirms. */
    private static void askUsername(String email) {
        AskbookandroidActivity launcher = AppRun.launcher();
        launcher.findViewById(R.id.mebLoginButton).performClick();
        launcher.findViewById(R.id.forgotUserNameButton).performClick();
        // Idling lets the pending fragment work run, so the dialog fragment is found among the
        // launcher's fragments.
        ShadowLooper.idleMainLooper();
        Fragment dialog = launcher.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        EditText input = dialog.getView().findViewById(R.id.inputRequestEditText);
        input.setText(email);
        AppRun.picture(((DialogFragment) dialog).requireDialog().getWindow().getDecorView(), "forgot-username");
        // Clears earlier dialogs so that a later getLatestDialog sees only what the confirm tap
        // shows.
        ShadowDialog.reset();
        AppRun.first(dialog.getView(), RoundRectButton.class).performClick();
    }
}
