package com.belroto.meb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.setting.NewSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;

import unnamed.GlobalState;
import unnamed.NavigationUrisKt;

/** Logout from the settings tab. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutTest {

    @Test
    public void logoutEndsTheSessionAndShowsTheLogin() {
        // The main screen without the launcher's shelf uri: the shelf tab is another job's (its collection page fails).
        Intent home = AppRun.login(AppRun.launcher(), "reader1", "secret123");
        home.removeExtra(MainActivity.EXTRA_NAVIGATION_URI);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.openUri(NavigationUrisKt.settingUri(), null);
        // The settings list shows no rows yet (the settings job's), so its Log out row is the presenter's call.
        Fragment setting = main.getSupportFragmentManager().findFragmentByTag(NavigationUrisKt.settingUri());
        NewSettingFragment screen = (NewSettingFragment) setting.getChildFragmentManager().getFragments().get(0);
        screen.getPresenter().onClickLogout();
        Intent[] next = new Intent[1];
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null, 15000));
        assertEquals(AskbookandroidActivity.class.getName(), next[0].getComponent().getClassName());
        try (Cursor users = GlobalState.dbHelper.getReadableDatabase().rawQuery("SELECT enc_token FROM users", null)) {
            while (users.moveToNext()) {
                assertTrue("no stored session is left", users.getString(0) == null || users.getString(0).isEmpty());
            }
        }
    }
}
