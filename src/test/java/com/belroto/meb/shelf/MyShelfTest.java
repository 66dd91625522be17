/*
 * Drives My shelf on the main screen after a sync puts two books on it. It sorts through the
 * menu's dialogs, filters through the filter dialog's category rows, and deletes a book from a
 * row's long-press menu. Dialogs are found through Robolectric's shadow records, which are reset
 * before each tap that opens one, so the waits see only the new dialog. Each check polls the
 * shelf's drawn titles and then asserts them, so a failure reports the titles actually shown.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ShelfOptionMenu;

/** My shelf: its books sorted and filtered as the user chooses, and a book deleted from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyShelfTest {

    @Test
    public void sortOrdersTheShelf() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        // The expected order follows the authors noted at the line's end, not the titles.
        List<String> byAuthor = List.of("Letters to the Coast", "Harbour Lights 1"); // Ines Valen, Mara Quill
        sortBy(main, R.string.sort_by_author);
        AppRun.until(() -> ShelfRows.titles(shelf).equals(byAuthor), 15000);
        assertEquals("by author", byAuthor, ShelfRows.titles(shelf));
        List<String> byTitle = List.of("Harbour Lights 1", "Letters to the Coast");
        // By title the order flips, since "H" sorts before "L".
        sortBy(main, R.string.sort_by_title);
        AppRun.until(() -> ShelfRows.titles(shelf).equals(byTitle), 15000);
        assertEquals("by title", byTitle, ShelfRows.titles(shelf));
    }

    @Test
    public void filterByCategoryListsItsBooksOnly() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        // Clearing the record means the wait below passes only once the filter button's dialog is
        // shown.
        ShadowDialog.reset();
        main.findViewById(R.id.filterButton).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the categories come last, below the filters: scrolled to as the user does
        AppRun.until(() -> AppRun.first(filter, RecyclerView.class) != null && AppRun.first(filter, RecyclerView.class).getChildCount() > 0, 15000);
        RecyclerView options = AppRun.first(filter, RecyclerView.class);
        // Scrolls to the options list's last item. The wait above makes sure the list has cells,
        // so the item count is at least one here.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        AppRun.until(() -> AppRun.shownTexts(filter).contains("Mystery"), 15000);
        AppRun.picture(filter, "shelf_filter_dialog");
        assertTrue("the filter offers the shelf's categories: " + AppRun.shownTexts(filter), AppRun.shownTexts(filter).contains("Mystery"));
        View mystery = AppRun.labelled(filter, "Mystery");
        // the row's tap area is its item layout, beside the label
        ((ViewGroup) mystery.getParent()).getChildAt(0).performClick();
        List<String> mysteryOnly = List.of("Harbour Lights 1");
        AppRun.until(() -> ShelfRows.titles(shelf).equals(mysteryOnly), 15000);
        assertEquals(mysteryOnly, ShelfRows.titles(shelf));
    }

    @Test
    public void deletedBookLeavesTheShelf() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        // synced() waited until no title is marked "(not shown)", so the bare title is found here.
        int row = ShelfRows.titles(shelf).indexOf("Harbour Lights 1");
        ShadowAlertDialog.reset();
        shelf.findViewHolderForAdapterPosition(row).itemView.performLongClick();
        // The long-press opens an item dialog; pick() waits for it and taps "delete", and that tap
        // opens a confirmation alert.
        pick("delete");
        // pick() clears the alert record before its tap, so this wait passes only for the
        // confirmation that the tap opens.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the server takes the book off the shelf; the next sync brings that to the device
        ShelfRows.sync(main);
        List<String> left = List.of("Letters to the Coast");
        AppRun.until(() -> ShelfRows.titles(shelf).equals(left), 15000);
        assertEquals(left, ShelfRows.titles(shelf));
    }

    /** More, then Sort, then the order: as the user picks them on the shelf's menus. */
    private static void sortBy(MainActivity main, int order) {
        // The record is cleared first, so the first pick() waits for the menu button's dialog and
        // not an earlier one.
        ShadowAlertDialog.reset();
        main.findViewById(R.id.menuButton).performClick();
        // Each pick clears the record before tapping, so the second pick waits for the sort order
        // dialog that the first tap opens.
        pick(main.getString(ShelfOptionMenu.Sort.getTitleRes()));
        pick(main.getString(order));
    }

    private static void pick(String label) {
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The shadow exposes the dialog's listed items. The label is matched against each item
        // with equals, and clickOnItem then takes its index.
        List<CharSequence> items = Arrays.asList(Shadows.shadowOf(dialog).getItems());
        assertTrue(label + " in " + items, items.contains(label));
        // The reset comes before the click, so any dialog the click opens becomes the latest one
        // for the next wait.
        ShadowAlertDialog.reset();
        Shadows.shadowOf(dialog).clickOnItem(items.indexOf(label));
    }
}
