/*
 * Tests My cloud under Robolectric. The moveToCloud helper sends a book there from its long-press
 * menu, syncs until the shelf lists only the other book, and returns the My cloud list on page 2.
 * One test then restores everything from the option menu and expects both books back on the shelf.
 * The other deletes the book from My cloud and expects a later sync to leave the shelf unchanged.
 * Confirmation dialogs are found through ShadowDialog, which is reset right before each click that
 * opens one.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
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

import unnamed.BaseBookItem;
import unnamed.MyCloudAdapter;

/** My cloud: a book moved to the cloud leaves the shelf, is listed in My cloud, and "restore all" brings it back; deleted forever it is gone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCloudTest {

    @Test
    public void bookMovedToCloudIsListedThereAndRestored() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        // moveToCloud leaves the book only in My cloud and returns that list, with page 2 shown.
        RecyclerView cloud = moveToCloud(main, shelf);

        // the shelf toolbar's menu, on the My cloud page: Restore all
        ShadowDialog.reset();
        // The toolbar's option menu opens as a dialog.
        main.findViewById(R.id.optionMenuButton).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String restore = main.getString(R.string.menu_item_my_cloud_restore_all);
        AppRun.until(() -> AppRun.shownTexts(menu).contains(restore), 15000);
        AppRun.picture(menu, "my_cloud_menu");
        assertTrue("the menu shows " + restore + ": " + AppRun.shownTexts(menu), AppRun.shownTexts(menu).contains(restore));
        View restoreAll = AppRun.labelled(menu, restore);
        // Reset before the click so confirm waits for the dialog that restore all opens, not for
        // the menu.
        ShadowDialog.reset();
        // Climbs from the label to the first parent that handles a click.
        while (!restoreAll.performClick()) {
            restoreAll = (View) restoreAll.getParent();
        }
        confirm();
        AppRun.until(() -> titles(cloud).isEmpty(), 15000);
        assertTrue("My cloud is empty: " + titles(cloud), titles(cloud).isEmpty());
        // Back to My shelf (page 0) to see the book return beside the other one.
        ShelfRows.page(main, 0);
        List<String> both = List.of("Letters to the Coast", "Harbour Lights 1");
        AppRun.until(() -> ShelfRows.titles(shelf).containsAll(both), 15000);
        assertTrue("the book is back on the shelf: " + ShelfRows.titles(shelf), ShelfRows.titles(shelf).containsAll(both));
    }

    @Test
    public void bookDeletedForeverLeavesMyCloudAndStaysOffTheShelf() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        RecyclerView cloud = moveToCloud(main, shelf);

        // the book's delete button (a free book goes without a warning)
        List<?> rows = ((MyCloudAdapter) cloud.getAdapter()).getItems();
        int row = 0;
        while (!(rows.get(row) instanceof BaseBookItem)) {
            row++;
        }
        // The delete button is clicked directly, and no confirm step follows.
        cloud.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.myCloudDeleteButton).performClick();
        AppRun.until(() -> titles(cloud).isEmpty(), 15000);
        assertTrue("My cloud is empty: " + titles(cloud), titles(cloud).isEmpty());
        // the next shelf sync does not bring it back
        ShelfRows.sync(main);
        // until is expected to time out: the shelf keeps a single title for the whole 3 seconds,
        // so it returns false.
        assertFalse("the book stays off the shelf", AppRun.until(() -> ShelfRows.titles(shelf).size() != 1, 3000));
        ShelfRows.page(main, 0);
        AppRun.until(() -> ShelfRows.titles(shelf).equals(List.of("Harbour Lights 1")), 15000);
        assertEquals("the shelf shows the other book only", List.of("Harbour Lights 1"), ShelfRows.titles(shelf));
    }

    /** "move to cloud" from the shelf's long-press menu: the book leaves the shelf and My cloud (page 2) lists it. */
    private static RecyclerView moveToCloud(MainActivity main, RecyclerView shelf) {
        ShadowAlertDialog.reset();
        // A long press on the book's row opens its menu.
        shelf.findViewHolderForAdapterPosition(ShelfRows.titles(shelf).indexOf("Letters to the Coast")).itemView.performLongClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(Shadows.shadowOf(menu).getItems());
        // Reset so confirm finds the dialog that the menu item opens.
        ShadowDialog.reset();
        Shadows.shadowOf(menu).clickOnItem(items.indexOf("move to cloud"));
        confirm();
        // The shelf drops the book only after the confirm and this sync.
        ShelfRows.sync(main);
        AppRun.until(() -> ShelfRows.titles(shelf).equals(List.of("Harbour Lights 1")), 15000);
        assertEquals(List.of("Harbour Lights 1"), ShelfRows.titles(shelf));

        ShelfRows.page(main, 2);
        // The My cloud list is found by its adapter type in the window.
        RecyclerView cloud = cloudList(main.getWindow().getDecorView());
        List<String> moved = List.of("Letters to the Coast");
        AppRun.until(() -> titles(cloud).equals(moved), 15000);
        AppRun.picture(cloud, "my_cloud");
        assertEquals("My cloud lists the book", moved, titles(cloud));
        return cloud;
    }

    /** The confirm button of the dialog the step opened (the shelf's and the app's alert dialogs). */
    private static void confirm() {
        // Waits for any recorded dialog, so callers reset ShadowDialog first.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        // Both the framework AlertDialog and the androidx one are handled; any other dialog type
        // fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
    }

    private static RecyclerView cloudList(View view) {
        // A preorder search returns the first RecyclerView backed by MyCloudAdapter, or null when
        // there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MyCloudAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = cloudList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The books My cloud shows. */
    private static List<String> titles(RecyclerView list) {
        // Only BaseBookItem rows count, each mapped to its title.
        return ShelfRows.shown(list, ((MyCloudAdapter) list.getAdapter()).getItems(), BaseBookItem.class, BaseBookItem::getTitle);
    }
}
