/*
 * Opens the change-password page from the main screen, fills its three fields, confirms, and reads
 * the outcome from the latest alert dialog. edits collects the shown EditText views in tree order.
 * message gives the showing alert dialog's text, or null. Both helpers are package-level, and
 * ProfileTest uses them too.
 */
package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.RoundRectButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Navigator;

/** The settings' change-password page, as its row opens it: the password is changed on the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordTest {

    /**
     * Walks the view tree depth first, so the list follows the layout order; an EditText is never
     * searched further, and a hidden one is skipped.
     */
    static List<EditText> edits(View view, List<EditText> found) {
        if (view instanceof EditText && view.isShown()) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Null until an alert dialog is showing, which lets callers poll it as a wait condition.
     */
    static String message() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof AlertDialog && shown.isShowing()
                ? String.valueOf(Shadows.shadowOf((AlertDialog) shown).getMessage()) : null;
    }

    /** Fills the change-password page and confirms it. */
    static void changePassword(String current, String next) {
        MainActivity main = AppRun.mainScreen();
        Navigator.navigateToChangePassword(main);
        View page = main.getWindow().getDecorView();
        // Waits until all three fields are shown before filling them.
        assertTrue(AppRun.until(() -> edits(page, new ArrayList<>()).size() == 3, 15000));
        AppRun.picture(page, "change-password");
        List<EditText> fields = edits(page, new ArrayList<>());
        // In layout order: the new password, its confirmation, then the current one.
        fields.get(0).setText(next);
        fields.get(1).setText(next);
        fields.get(2).setText(current);
        AppRun.first(page, RoundRectButton.class).performClick();
        // The result is not asserted here; each test reads message() itself.
        AppRun.until(() -> message() != null, 15000);
    }

    @Test
    public void passwordIsChangedOnTheServer() {
        changePassword("secret123", "newpass99");
        assertEquals("Changing Password is successful!", message());
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        changePassword("not-my-password", "newpass99");
        assertTrue(message(), !message().equals("Changing Password is successful!"));
    }
}
