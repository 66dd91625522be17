package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.notification.settings.NotificationSettingsActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.ListItemViewModel;

/** The settings tab: its rows, and the notification settings it opens (kept on the server). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationSettingsTest {

    /** The visible row that shows the text, laid out on a tall screen. */
    static View row(View root, RecyclerView list, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row's switch, the control its binding hands to the presenter. */
    static View switchOf(View row) {
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof com.kyleduo.switchbutton.SwitchButton) {
                return ((ViewGroup) row).getChildAt(i);
            }
        }
        throw new AssertionError("the row has no switch");
    }

    static ListItemViewModel setting(RecyclerView list, String title) {
        for (Object item : ((BindableRecyclerViewAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ListItemViewModel && title.equals(((ListItemViewModel) item).getTitle().get())) {
                return (ListItemViewModel) item;
            }
        }
        return null;
    }

    /** The screen as the settings' notification row starts it (the row shows on e-ink stores only). */
    @Test
    public void notificationSettingsComeFromTheServerAndATapIsKept() {
        MainActivity main = AppRun.mainScreen();
        NotificationSettingsActivity.Companion.start(main);
        NotificationSettingsActivity screen = (NotificationSettingsActivity) AppRun.follow(main);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        boolean shown = AppRun.until(() -> setting(list, "Comments") != null, 10000);
        assertTrue("the server's settings are listed", shown);
        ListItemViewModel comments = setting(list, "Comments");
        assertFalse(comments.isSelected().get());

        switchOf(row(screen.getWindow().getDecorView(), list, "Comments")).performClick();
        assertTrue(AppRun.until(() -> !comments.isLoading().get(), 10000));
        assertTrue(comments.isSelected().get());

        NotificationSettingsActivity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.recyclerView);
        assertTrue(AppRun.until(() -> setting(reloaded, "Comments") != null, 10000));
        assertTrue("the server kept it on", setting(reloaded, "Comments").isSelected().get());
    }

    @Test
    public void aTapTheServerCannotTakeIsTurnedBackAndSaidSo() {
        MainActivity main = AppRun.mainScreen();
        NotificationSettingsActivity.Companion.start(main);
        NotificationSettingsActivity screen = (NotificationSettingsActivity) AppRun.follow(main);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppRun.until(() -> setting(list, "Comments") != null, 10000));
        ListItemViewModel comments = setting(list, "Comments");
        ShadowDialog.reset();
        StandInServer.stop();
        try {
            switchOf(row(screen.getWindow().getDecorView(), list, "Comments")).performClick();
            assertTrue(AppRun.until(() -> !comments.isLoading().get(), 20000));
        } finally {
            StandInServer.start();
        }
        assertFalse("the switch is back off", comments.isSelected().get());
        assertEquals("No internet connection. Cannot connect to server",
                String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }
}
