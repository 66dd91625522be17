package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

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
        assertTrue(AppRun.until(() -> (next[0] = Shadows.shadowOf(main).getNextStartedActivity()) != null, 15000));
        assertEquals(AskbookandroidActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull("the session is gone", ServiceLocator.getAccountManager().getUserToken());
    }
}
