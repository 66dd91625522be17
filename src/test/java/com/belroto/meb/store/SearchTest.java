/*
 * Exercises the store search page, which is opened through a search URI built from
 * StoreSearchInitialData ("all" for keyword search, "tag" with a SearchTagInitialData for a
 * genre). Most tests take the first EditText in the window as the search box and find the results
 * RecyclerView or the page binding through that box's parent. search_history rows are counted
 * straight from the app database, with each acquire paired with a release. The log-out test needs
 * its search to have stored the keyword before settings is opened.
 */
package com.belroto.meb.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.search.SearchTagInitialData;
import com.belroto.meb.search.StoreSearchInitialData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseManager;
import unnamed.NavigationUris;
import unnamed.NavigationUrisKt;
import unnamed.RouteFactoryKt;
import unnamed.StoreSearchBinding;

/** Store search: keyword search, advanced search, genre tags, scanner. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    @Test
    public void keywordSearchListsTheMatchingBooksAndKeepsTheKeyword() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        // The condition never holds, so the call runs for its whole 300 limit, giving the search
        // page time to open before its field is looked up.
        AppRun.until(() -> false, 300);
        EditText box = AppRun.first(main.getWindow().getDecorView(), EditText.class);
        StoreRun.search(box, "Harbour");
        // The results list is a sibling of the search box under the same parent view.
        RecyclerView list = ((android.view.View) box.getParent()).findViewById(R.id.recyclerView);
        // Four matches are expected for "Harbour" before the titles are read.
        assertTrue("results came", AppRun.until(() -> list.getAdapter().getItemCount() >= 4, 15000));
        // The poll leaves its last reading here, so the check below inspects the same titles that
        // satisfied the wait.
        List<String>[] shown = new List[1];
        assertTrue("the results show", AppRun.until(() -> (shown[0] = AppRun.shownTexts(list)).contains("Harbour Lights 3")
                && shown[0].contains("Voices of the Harbour"), 15000));
        assertFalse(shown[0].toString(), shown[0].contains("The Orchard Year"));
        AppRun.quiet(15000);
        AppRun.until(() -> !list.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(list, "search_results");
        // Scrolling half a screen must not change the number of shown dialogs; the count is taken
        // before the scroll.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.scrollBy(0, list.getHeight() / 2);
        AppRun.quiet(15000);
        AppRun.picture(list, "search_results_scrolled");
        assertEquals("scrolling the results opens no dialog", dialogs, ShadowDialog.getShownDialogs().size());
        // The database is released in finally, so a failed assertion still returns it; the cursor
        // is closed by try-with-resources before that release.
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM search_history WHERE keyword = ?", new String[]{"Harbour"})) {
            c.moveToFirst();
            // Exactly one row is expected, so a keyword stored twice would fail here.
            assertEquals("the keyword went into the search history", 1, c.getInt(0));
        } finally {
            DatabaseManager.getInstance().release();
        }
    }

    /** A keyword nothing matches: the stand-in answers not-found, the page shows its not-found state, no retry cell. */
    @Test
    public void aKeywordNothingMatchesShowsTheNotFoundState() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        AppRun.until(() -> false, 300);
        EditText box = AppRun.first(main.getWindow().getDecorView(), EditText.class);
        // The page's data binding is reached through the search box's parent, its root view.
        StoreSearchBinding page = DataBindingUtil.getBinding((View) box.getParent());
        assertEquals("hidden before a search", View.GONE, page.mSearchContainer.getVisibility());
        StoreRun.search(box, "Zzyzx");
        assertTrue("not found shows", AppRun.until(() -> page.mSearchContainer.getVisibility() == View.VISIBLE, 15000));
        assertTrue("not found is told", AppRun.until(() -> AppRun.shownTexts(page.mSearchContainer).contains("Nothing found"), 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !box.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(box, "search_not_found");
        // An adapter with no items shows that the not-found state added no extra cells to the
        // list.
        assertEquals("no retry or loading cell", 0, page.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aGenreTagListsTheBooksCarryingIt() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("tag", "", false, false,
                new SearchTagInitialData(1, "detective"), 0)), null);
        RecyclerView[] list = new RecyclerView[1];
        List<String>[] texts = new List[1];
        // Until the search page is the one shown (the store tab's pager holds lists too).
        assertTrue("tagged books came", AppRun.until(() -> (list[0] = AppRun.first(main.findViewById(R.id.viewPager),
                RecyclerView.class)) != null && list[0].getAdapter().getItemCount() > 1
                && (texts[0] = AppRun.shownTexts(list[0])).contains("Harbour Lights 1"), 15000));
        // The titles from the successful poll are the ones asserted below.
        List<String> shown = texts[0];
        AppRun.quiet(15000);
        AppRun.until(() -> !list[0].getRootView().isLayoutRequested(), 15000);
        AppRun.picture(list[0], "search_tag");
        assertTrue(shown.toString(), shown.contains("Night Shift"));
        assertFalse(shown.toString(), shown.contains("The Orchard Year"));
    }

    /** The camera's decoder hands its code to the same field and button the user can type into (no frames here). */
    @Test
    public void anIsbnFromTheScannerListsItsBook() {
        MainActivity main = StoreRun.store();
        main.openUri(NavigationUris.scannerNavigation(), null);
        AppRun.until(() -> main.findViewById(R.id.scanText) != null, 15000);
        ((EditText) main.findViewById(R.id.scanText)).setText("9780000010117");
        main.findViewById(R.id.buttonSearch).performClick();
        ListView list = main.findViewById(R.id.scanListView);
        assertTrue("the book came", AppRun.until(() -> list.getCount() > 0 && !AppRun.shownTexts(list).isEmpty(), 15000));
        // Only one title may be listed for this ISBN.
        assertEquals(List.of("Weekly Table, Issue 12"), AppRun.shownTexts(list));
        AppRun.quiet(15000);
        AppRun.until(() -> !list.getRootView().isLayoutRequested(), 15000);
        AppRun.picture(list, "search_scanner_field");
    }

    /** Logging out clears the user's search history. */
    @Test
    public void logOutClearsTheSearchHistory() {
        MainActivity main = StoreRun.store();
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        AppRun.until(() -> false, 300);
        EditText box = AppRun.first(main.getWindow().getDecorView(), EditText.class);
        RecyclerView results = ((android.view.View) box.getParent()).findViewById(R.id.recyclerView);
        StoreRun.search(box, "Harbour");
        // The history write is polled rather than checked once, since it may land after the
        // results.
        assertTrue("the keyword is kept", AppRun.until(() -> historyRows("Harbour") == 1, 15000));
        // The search page opened again lists the kept keyword.
        main.openUri(RouteFactoryKt.buildMainSearchUri(new StoreSearchInitialData("all", "", false, false, null, 0)), null);
        RecyclerView[] history = new RecyclerView[1];
        // The field and list are looked up again on every poll, because reopening the page
        // replaced the earlier views.
        assertTrue("the history shows the keyword", AppRun.until(() -> {
            EditText field = AppRun.first(main.getWindow().getDecorView(), EditText.class);
            history[0] = field == null ? null : ((View) field.getParent()).findViewById(R.id.recyclerView);
            return history[0] != null && AppRun.shownTexts(history[0]).contains("Harbour");
        }, 15000));
        AppRun.quiet(15000);
        AppRun.until(() -> !history[0].getRootView().isLayoutRequested(), 15000);
        AppRun.picture(history[0], "search_history");

        main.openUri(NavigationUrisKt.settingUri(), null);
        RecyclerView[] settings = new RecyclerView[1];
        // The settings list is the first RecyclerView under the content view that is neither of
        // the two search lists; the 3000 ms wait is not asserted.
        AppRun.until(() -> (settings[0] = AppRun.first(main.findViewById(android.R.id.content), RecyclerView.class)) != null
                && settings[0] != results && settings[0] != history[0], 3000);
        // The settings list scrolled down, as a user would, until its log-out row shows.
        View[] logOut = new View[1];
        // Each poll checks every visible row for "Log out" and keeps the last match. If none
        // matches, it scrolls 48 px so that the next poll sees later rows.
        assertTrue("the log-out row shows", AppRun.until(() -> {
            for (int i = 0; i < settings[0].getChildCount(); i++) {
                if (AppRun.shownTexts(settings[0].getChildAt(i)).contains("Log out")) {
                    logOut[0] = settings[0].getChildAt(i);
                }
            }
            if (logOut[0] == null) {
                settings[0].scrollBy(0, 48);
            }
            return logOut[0] != null;
        }, 15000));
        logOut[0].performClick();
        // Log-out is taken as done once the main activity is finishing.
        assertTrue("logged out", AppRun.until(() -> main.isFinishing(), 15000));
        // The keyword that counted 1 earlier must count 0 after log-out.
        assertEquals("the history went with the user", 0, historyRows("Harbour"));
    }

    /**
     * Counts the search_history rows whose keyword is exactly the given one. The cursor closes
     * before the database is released in finally.
     */
    private static int historyRows(String keyword) {
        SQLiteDatabase db = DatabaseManager.getInstance().acquire();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM search_history WHERE keyword = ?", new String[]{keyword})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            DatabaseManager.getInstance().release();
        }
    }
}
