/*
 * Drives the settings tab of the main screen, finding rows with NotificationSettingsTest's
 * scrolling helpers. Each test checks what a tap does in one of three ways: by reading the
 * signed-in user's row in the local SQLite users table, by looking at the next started activity,
 * or by what the list shows afterwards. Some tests start as a guest through the launcher's device
 * login button, which gives a main screen with a different menu. A Before step marks the camera
 * features present before any screen is built.
 */
package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.notification.settings.NotificationSettingsActivity;
import com.belroto.meb.webview.WebViewActivityNew;

import com.facebook.CallbackManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.CommonUtils;
import unnamed.ConnectivityInfo;
import unnamed.DatabaseManager;
import unnamed.LocalizationHelper;
import unnamed.NavigationUrisKt;

/** The settings tab's own options, kept in the signed-in user's row: the language and a reader switch. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /** A phone with an autofocus camera: the menus read it once, when settings first show (MenuConfigs). */
    @Before
    public void camera() {
        // Runs before each test, so every app run in this class starts with both features already
        // set.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
    }

    /**
     * Opens the tab by URI, then waits until the first RecyclerView under the window shows at
     * least one text, so callers get a list whose rows are bound. If none appears within 15 s, the
     * last lookup, possibly null, is returned.
     */
    static RecyclerView settings(MainActivity main) {
        main.openUri(NavigationUrisKt.settingUri(), null);
        View root = main.getWindow().getDecorView();
        // the tab's list, once its rows show
        AppRun.until(() -> AppRun.first(root, RecyclerView.class) != null
                && !AppRun.shownTexts(AppRun.first(root, RecyclerView.class)).isEmpty(), 15000);
        return AppRun.first(root, RecyclerView.class);
    }

    /**
     * Reads one integer column from the users row for a fixed user name. The column name is joined
     * into the SQL, so callers pass only literal column names, while the user name goes in as a
     * bound argument. acquire is paired with release in finally, so the database is released even
     * when the assertion fails.
     */
    static int stored(String column) {
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        try (Cursor row = db.rawQuery("SELECT " + column + " FROM users WHERE user_name = ?", new String[] {"reader1"})) {
            // moveToFirst is false when no such user row exists, which fails here rather than
            // later in getInt.
            assertTrue(row.moveToFirst());
            return row.getInt(0);
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    @Test
    public void languagePickedFromItsRowIsAppliedAndKept() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView list = settings(main);
        NotificationSettingsTest.row(list, "Language").performClick();
        // The language row opens a dialog whose list uses the same recyclerView id, so the same
        // row helper finds the English entry.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NotificationSettingsTest.row(popup.findViewById(R.id.recyclerView), "English").performClick();
        // The running language and the stored language_mode are checked right after the click,
        // with no wait, so both must change within the click.
        assertEquals(LocalizationHelper.LANGUAGE_ENGLISH, LocalizationHelper.currentLanguage());
        assertEquals(LocalizationHelper.LANGUAGE_ENGLISH, stored("language_mode"));
        // The row's text carries a trailing space after the language name, and the helper matches
        // whole texts, so the expected string keeps that space.
        assertTrue("the row shows it", AppRun.until(() -> AppRun.shownTexts(
                NotificationSettingsTest.row(list, "Language")).contains("English "), 3000));
    }

    @Test
    public void syncReadingPositionSwitchIsKept() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView list = settings(main);
        // The starting value is read rather than assumed, so the test holds whichever way the
        // switch starts: with before false, the click must make it true and store 1.
        boolean before = ConnectivityInfo.getInstance().isSyncReadingPageEnabled();
        NotificationSettingsTest.switchOf(NotificationSettingsTest.row(list, "Sync reading position")).performClick();
        assertNotEquals(before, ConnectivityInfo.getInstance().isSyncReadingPageEnabled());
        assertEquals(before ? 0 : 1, stored("is_sync_reading_page_enabled"));
    }

    /** The list's groups under their section titles and, at its end, the app's name and version. */
    @Test
    public void sectionTitlesAndTheAppVersionShow() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView list = settings(main);
        // row throws when no row shows that text, so this line also checks that the Reader row
        // exists.
        NotificationSettingsTest.row(list, "Reader");
        // Scrolls to the last position so the final row is bound before its texts are read.
        View end = NotificationSettingsTest.shownRow(list, list.getAdapter().getItemCount() - 1);
        AppRun.picture(list, "settings-end");
        assertTrue(AppRun.shownTexts(list).contains("General"));
        // The final row must show exactly two texts, in this order: the store name followed by "
        // for Android", then "Version " followed by the app's version.
        assertEquals(List.of(AppConfig.storeName + " for Android", "Version " + CommonUtils.getAppVer()), AppRun.shownTexts(end));
    }

    @Test
    public void contactUsRowOpensTheContactForm() {
        MainActivity main = AppRun.mainScreen();
        NotificationSettingsTest.row(settings(main), "Contact us").performClick();
        // Taken without waiting, so the row must start the activity within its click.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivityNew.class.getName(), next.getComponent().getClassName());
        // The contact URL is searched for in the string form of the extras, so the check does not
        // depend on which extra key holds it.
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains(AppConfig.contactUrl));
    }

    /** "Use without an account": the main screen the launcher opens for the device account. */
    static MainActivity guest() {
        // Taps the launcher's device login, waits for the next activity to be started, then builds
        // MainActivity from that very intent so the main screen gets the extras the launcher put
        // there.
        AskbookandroidActivity launcher = AppRun.launcher();
        launcher.findViewById(R.id.deviceLoginButton).performClick();
        assertTrue(AppRun.until(() -> Shadows.shadowOf(launcher).peekNextStartedActivity() != null, 15000));
        return Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** A guest links a new Facebook identity from its row (the sign-in stand-in answers its token): the row shows linked. */
    @Test
    public void aGuestLinksFacebookFromItsRow() {
        MainActivity main = guest();
        RecyclerView list = settings(main);
        View row = NotificationSettingsTest.row(list, "Connect with Facebook");
        // The icon that is hidden before the tap is the one that must become visible once the
        // account is linked.
        assertFalse(row.findViewById(R.id.settingIcon).isShown());
        row.performClick();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        assertTrue("the sign-in screen is asked for", AppRun.until(
                () -> (asked[0] = Shadows.shadowOf(main).getNextStartedActivityForResult()) != null, 15000));
        // The test answers the captured request itself with RESULT_OK and an access token extra in
        // place of the sign-in screen; receiveResult hands it back under the request code that
        // intent was started with.
        Shadows.shadowOf(main).receiveResult(asked[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_ACCESS_TOKEN, "fb-guest"));
        assertTrue("the row shows linked", AppRun.until(() -> NotificationSettingsTest.row(list, "Connect with Facebook")
                .findViewById(R.id.settingIcon).isShown(), 15000));
        AppRun.quiet(15000);
        AppRun.picture(list, "settings-facebook-linked");
    }

    /** The guest's Scan row (a phone with an autofocus camera) opens the scanner page. */
    @Test
    public void aGuestsScanRowOpensTheScanner() {
        MainActivity main = guest();
        NotificationSettingsTest.row(settings(main), "Scan").performClick();
        // The preview counts as open once it is shown and has at least one child view inside it.
        assertTrue("the camera preview shows", AppRun.until(() -> main.findViewById(R.id.cameraPreview) != null
                && main.findViewById(R.id.cameraPreview).isShown() && ((ViewGroup) main.findViewById(R.id.cameraPreview)).getChildCount() > 0, 15000));
        AppRun.quiet(15000);
        AppRun.picture(main.findViewById(R.id.cameraPreview), "settings-scanner");
    }

    /** A device (mebuser-) account is no member (its user type): its menu has the notification row and no profile. */
    @Test
    public void aGuestsMenuOffersNotificationsButNoProfile() {
        MainActivity main = guest();
        RecyclerView list = settings(main);
        AppRun.picture(list, "settings-guest");
        // shownRows scrolls through the whole list, so Edit profile is absent from every row, not
        // merely off screen.
        assertFalse("a guest has no profile to edit", NotificationSettingsTest.shownRows(list).contains("Edit profile"));
        NotificationSettingsTest.row(list, "Notifications").performClick();
        // The Notifications row must start the notification settings screen that
        // NotificationSettingsTest drives.
        assertEquals(NotificationSettingsActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
