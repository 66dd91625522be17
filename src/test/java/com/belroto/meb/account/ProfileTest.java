package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.RoundRectButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.NavigationUrisKt;
import unnamed.Navigator;
import unnamed.ServiceLocator;

/** The settings' edit-profile page, as its row opens it: the profile is saved once the password confirms it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** Edits the display name on the profile page and confirms it with the given password. */
    static View editDisplayName(String name, String password) {
        MainActivity main = AppRun.mainScreen();
        // the settings tab's Edit profile row opens the page over the tab
        main.openUri(NavigationUrisKt.settingUri(), null);
        Navigator.navigateToEditProfile(main);
        View page = main.getWindow().getDecorView();
        // The form's fields in layout order: e-mail, display name, then the address lines and the birthday.
        boolean loaded = AppRun.until(() -> PasswordTest.edits(page, new ArrayList<>()).size() > 1
                && "reader1@mail.example".equals(PasswordTest.edits(page, new ArrayList<>()).get(0).getText().toString()), 15000);
        StringBuilder shown = new StringBuilder();
        for (EditText field : PasswordTest.edits(page, new ArrayList<>())) {
            shown.append('[').append(field.getText()).append(']');
        }
        assertTrue("the profile is loaded: " + shown, loaded);
        AppRun.picture(page, "edit-profile");
        PasswordTest.edits(page, new ArrayList<>()).get(1).setText(name);
        AppRun.first(page, RoundRectButton.class).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PasswordTest.edits(confirm, new ArrayList<>()).get(0).setText(password);
        AppRun.picture(confirm, "confirm-password");
        AppRun.first(confirm, RoundRectButton.class).performClick();
        AppRun.until(() -> PasswordTest.message() != null, 15000);
        return page;
    }

    @Test
    public void editedDisplayNameIsSavedOnceThePasswordConfirmsIt() {
        View root = editDisplayName("Rina T", "secret123");
        assertEquals("Edit profile success", PasswordTest.message());
        assertEquals("Rina T", ServiceLocator.getAccountManager().getUserCache().getDisplayName());
        // the page closes: the settings tab's list is back, its header showing the new name
        assertTrue("the settings list shows the new name", AppRun.until(() -> AppRun.first(root, RecyclerView.class) != null
                && AppRun.shownTexts(AppRun.first(root, RecyclerView.class)).contains("Rina T"), 15000));
    }

    @Test
    public void wrongPasswordKeepsTheProfile() {
        editDisplayName("Rina T", "not-my-password");
        assertTrue(PasswordTest.message(), PasswordTest.message().startsWith("Password is not valid."));
        assertEquals("Rina", ServiceLocator.getAccountManager().getUserCache().getDisplayName());
    }

    /** A turn of the phone with the birthday picker open rebuilds the page, and the picker with it. */
    @Test
    public void birthdayPickerOpenThroughARotationKeepsThePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppRun.loggedIn(AppRun.launcher(), "reader1", "secret123")).setup();
        MainActivity main = controller.get();
        main.openUri(NavigationUrisKt.settingUri(), null);
        Navigator.navigateToEditProfile(main);
        View page = main.getWindow().getDecorView();
        assertTrue(AppRun.until(() -> PasswordTest.edits(page, new ArrayList<>()).size() > 5, 15000));
        ShadowDialog.reset();
        PasswordTest.edits(page, new ArrayList<>()).get(5).performClick();
        assertTrue("the picker shows", AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 15000));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        View rebuilt = controller.get().getWindow().getDecorView();
        AppRun.picture(rebuilt, "edit-profile-rotated");
        assertTrue("the page is back", AppRun.shownTexts(rebuilt).contains("reader1@mail.example"));
        // the rebuilt picker has no form of the page's to set: it closes, and the birthday opens a new one
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PasswordTest.edits(rebuilt, new ArrayList<>()).get(5).performClick();
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog().isShowing(), 15000));
    }
}
