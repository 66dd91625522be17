/*
 * The helpers here find rows of a settings RecyclerView by scrolling each adapter position into
 * view and reading its shown texts; the other settings tests reuse them. One test opens the
 * notification settings screen, toggles the Comments switch, and checks the result against a
 * second instance of the screen that loads its state again. The other stops the server and checks
 * that the switch goes back off and the alert shows the server's failure message. setting reads
 * the adapter's view models directly, which is how the tests see loading and selected state
 * without going through views.
 */
package com.belroto.meb.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.notification.settings.NotificationSettingsActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.ListItemViewModel;

/** The settings tab: its rows, and the notification settings it opens (kept on the server). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationSettingsTest {

    /** The list scrolled, as a user scrolls, to the row at the position; that row as the window shows it. */
    static View shownRow(RecyclerView list, int position) {
        // RecyclerView only creates views for positions near the visible window, so a row off
        // screen has no view holder until the list is scrolled to it.
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // The holder is accepted only once neither the list nor the row has a layout pending, so
        // its texts and visibility are settled. If that does not happen within 15 s, the last
        // lookup, possibly null, is returned.
        AppRun.until(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null
                && !list.isLayoutRequested() && !holder[0].itemView.isLayoutRequested(), 15000);
        return holder[0] == null ? null : holder[0].itemView;
    }

    /** The row that shows the text, once the list is scrolled to it. */
    static View row(RecyclerView list, String text) {
        List<String> seen = new ArrayList<>();
        // The texts of every row passed are collected so that a failed search reports what the
        // list showed instead.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shownRow(list, i);
            // contains needs a whole shown text to be equal, so a row showing "English " with a
            // trailing space does not match "English".
            if (row != null && AppRun.shownTexts(row).contains(text)) {
                return row;
            }
            // A position whose view never settled adds nothing to the report but does not stop the
            // search.
            seen.addAll(row == null ? List.of() : AppRun.shownTexts(row));
        }
        throw new AssertionError("no row shows " + text + ": " + seen);
    }

    /** Every text the list's rows show, scrolled through from its top. */
    static List<String> shownRows(RecyclerView list) {
        List<String> seen = new ArrayList<>();
        // Each position is scrolled into view in turn, so texts from rows far down the list are
        // included, in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shownRow(list, i);
            seen.addAll(row == null ? List.of() : AppRun.shownTexts(row));
        }
        return seen;
    }

    /** The row's switch, the control its binding hands to the presenter. */
    static View switchOf(View row) {
        // Only the row's direct children are searched, so a switch nested deeper is not found and
        // the helper throws. A row that is not a ViewGroup fails the cast instead.
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof com.kyleduo.switchbutton.SwitchButton) {
                return ((ViewGroup) row).getChildAt(i);
            }
        }
        throw new AssertionError("the row has no switch");
    }

    static ListItemViewModel setting(RecyclerView list, String title) {
        // Reads the adapter's items rather than views, so a setting is found even when its row is
        // off screen. Only ListItemViewModel items are compared, the first with an equal title
        // wins, and null means none matched.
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
        // Waiting on the view model first means the settings list has arrived before row scrolls
        // through it.
        AppRun.until(() -> setting(list, "Comments") != null, 15000);
        View row = row(list, "Comments");
        AppRun.picture(list, "notification-settings");
        ListItemViewModel comments = setting(list, "Comments");
        // The Comments setting starts off, so the click below must turn it on.
        assertFalse(((Checkable) switchOf(row)).isChecked());

        switchOf(row).performClick();
        assertTrue(AppRun.until(() -> !comments.isLoading().get(), 15000));
        // The row is looked up again after the wait because the list may have rebound a different
        // view to that position.
        assertTrue("the row's switch shows it on", ((Checkable) switchOf(row(list, "Comments"))).isChecked());

        // A new activity built apart from the main screen loads the settings again, so a selected
        // Comments item here comes from the server's state, not from the first screen's view
        // model.
        NotificationSettingsActivity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.recyclerView);
        assertTrue(AppRun.until(() -> setting(reloaded, "Comments") != null, 15000));
        assertTrue("the server kept it on", setting(reloaded, "Comments").isSelected().get());
    }

    @Test
    public void aTapTheServerCannotTakeIsTurnedBackAndSaidSo() {
        MainActivity main = AppRun.mainScreen();
        NotificationSettingsActivity.Companion.start(main);
        NotificationSettingsActivity screen = (NotificationSettingsActivity) AppRun.follow(main);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppRun.until(() -> setting(list, "Comments") != null, 15000));
        ListItemViewModel comments = setting(list, "Comments");
        ShadowDialog.reset();
        // Stopping the server makes the toggle's request fail. The finally block restarts it even
        // when the wait fails, so later tests in this JVM find it running.
        StandInServer.stop();
        try {
            switchOf(row(list, "Comments")).performClick();
            assertTrue(AppRun.until(() -> !comments.isLoading().get(), 20000));
        } finally {
            StandInServer.start();
        }
        assertFalse("the switch is back off", comments.isSelected().get());
        // The device is online: the user is told the server's failure, not that the internet is gone.
        assertEquals("Can not connect to server. code -95 Failed to connect to api.bookstore.example/127.0.0.1:443",
                String.valueOf(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }
}
