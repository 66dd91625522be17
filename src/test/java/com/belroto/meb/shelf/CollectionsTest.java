/*
 * Drives the shelf tab's Collections page under Robolectric: making a collection through its name
 * dialog, renaming it in edit mode, moving a shelf book into it through manage mode, refusing a
 * name already in use, sending a new collection on sync, and removing a book from a collection's
 * own shelf. Each test starts from AppRun.mainScreen and ShelfRows.synced, switches pages with
 * ShelfRows.page, and waits for every UI change with AppRun.until. Results are checked both in
 * what the lists show and in storage, through CollectionDao lookups and mybooks rows carrying a
 * collection_id. ShadowDialog is reset before each click that opens a dialog, so the latest
 * recorded dialog is the new one.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Book2;
import unnamed.BookCollection;
import unnamed.CollectionDao;
import unnamed.CollectionManager;
import unnamed.CollectionItem;
import unnamed.ServiceLocator;
import unnamed.UserDatabaseHelper;

/** Collections: the user makes a collection on the Collections page, renames it, and moves a shelf book to it (manage dialog). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollectionsTest {

    @Test
    public void createRenameAndFillACollection() {
        MainActivity main = AppRun.mainScreen();
        // ShelfRows.synced returns the shelf's list, which is used later for the manage-mode
        // steps.
        RecyclerView shelf = ShelfRows.synced(main);
        // Page 1 of the shelf tab is the Collections page. Its add button exists only once that
        // page is attached, hence the wait.
        ShelfRows.page(main, 1);
        AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null, 15000);
        View add = main.findViewById(R.id.addCollectionButton);
        // The collections list is reached through the add button's grandparent, which holds both
        // the button and the list.
        RecyclerView list = ((View) add.getParent().getParent()).findViewById(R.id.itemList);

        type(add, "Beach reads");
        // The adapter must list the new name before it is pictured and asserted.
        AppRun.until(() -> names(list).contains("Beach reads"), 15000);
        AppRun.picture(list, "collections");
        assertTrue("the new collection is listed: " + names(list), names(list).contains("Beach reads"));

        // edit mode: a tap on the collection opens its name
        int row = names(list).indexOf("Beach reads");
        // row was read before edit mode. In edit mode, a tap on that row opens a name dialog,
        // which type fills with the new name.
        main.findViewById(R.id.editCollectionButton).performClick();
        // The row's view holder may not be bound right after the mode changes.
        AppRun.until(() -> list.findViewHolderForAdapterPosition(row) != null, 15000);
        type(list.findViewHolderForAdapterPosition(row).itemView, "Sea reads");
        // The rename is confirmed in storage by finding the new name for the logged-in user.
        AppRun.until(() -> CollectionDao.findByName("Sea reads", "reader1") != null, 15000);
        // edit mode shows a collection's delete button in place of its name: a second tap on Edit ends it
        main.findViewById(R.id.editCollectionButton).performClick();
        AppRun.until(() -> names(list).contains("Sea reads"), 15000);
        // Both names are checked, so a second row added beside the old one would fail.
        assertTrue("renamed: " + names(list), names(list).contains("Sea reads") && !names(list).contains("Beach reads"));
        // the new collection holds no book, whatever its place in the list
        String none = main.getResources().getQuantityString(R.plurals.collection_book_count, 0, 0);
        // none is the zero form of the book-count plural, so the check follows the app's own
        // wording for that row.
        AppRun.until(() -> AppRun.shownTexts(list.findViewHolderForAdapterPosition(row).itemView).contains(none), 15000);
        AppRun.picture(list, "collections_renamed");
        assertTrue(AppRun.shownTexts(list.findViewHolderForAdapterPosition(row).itemView).toString(),
                AppRun.shownTexts(list.findViewHolderForAdapterPosition(row).itemView).containsAll(List.of("Sea reads", none)));
        // The stored collection supplies the localId that the mybooks query below filters on.
        BookCollection sea = CollectionDao.findByName("Sea reads", "reader1");

        // My shelf's manage mode: select a book, then move it to the collection in the manage dialog
        ShelfRows.page(main, 0);
        // Page 0 is My shelf, and the book must be listed before manage mode can select it.
        AppRun.until(() -> ShelfRows.titles(shelf).contains("Harbour Lights 1"), 15000);
        // The first shelf-button click enters manage mode, where a row click selects the book.
        main.findViewById(R.id.shelfButton).performClick();
        AppRun.until(() -> ShelfRows.titles(shelf).contains("Harbour Lights 1"), 15000);
        shelf.findViewHolderForAdapterPosition(ShelfRows.titles(shelf).indexOf("Harbour Lights 1")).itemView.performClick();
        // Reset here so the wait below sees only the dialog the second click opens.
        ShadowDialog.reset();
        main.findViewById(R.id.shelfButton).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet is ready once it shows the move-to-collection entry.
        AppRun.until(() -> AppRun.shownTexts(sheet).contains(main.getString(R.string.myshelf_manage_dialog_item_move_to_collection)), 15000);
        AppRun.picture(sheet, "manage_book_dialog");
        tap(sheet, main.getString(R.string.myshelf_manage_dialog_item_move_to_collection));
        // Collection names appear only after the move entry is tapped; tap waits for the name to
        // show before clicking.
        tap(sheet, "Sea reads");
        // getBooks turns non-empty once the move is stored on the collection.
        AppRun.until(() -> !CollectionDao.findByLocalId(sea.localId).getBooks().isEmpty(), 15000);
        // The move is also kept on the book itself: exactly one mybooks row carries the
        // collection's localId, and it is that book.
        try (Cursor c = UserDatabaseHelper.getDatabase().rawQuery("SELECT book_name FROM mybooks WHERE collection_id = ?",
                new String[] {String.valueOf(sea.localId)})) {
            assertTrue("the book is marked in the collection", c.moveToFirst());
            assertEquals("Harbour Lights 1", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aNameInUseIsRefused() {
        MainActivity main = AppRun.mainScreen();
        ShelfRows.synced(main);
        ShelfRows.page(main, 1);
        AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null, 15000);
        View add = main.findViewById(R.id.addCollectionButton);
        RecyclerView list = ((View) add.getParent().getParent()).findViewById(R.id.itemList);
        type(add, "Beach reads");
        AppRun.until(() -> names(list).contains("Beach reads"), 15000);
        // The same name a second time, which the dialog is expected to refuse.
        type(add, "Beach reads");
        // a second one would be counted shown or not
        AppRun.until(() -> names(list).stream().filter(n -> n.endsWith("Beach reads")).count() > 1, 1000);
        // The one-second wait above is expected to run out. The count takes every listed title
        // ending in the name, and it must stay at one.
        assertEquals("one collection of the name: " + names(list), 1, names(list).stream().filter(n -> n.endsWith("Beach reads")).count());
        // type reset ShadowDialog, so the latest dialog is the second name dialog, which must
        // still be open after its confirm.
        assertTrue("the name dialog stays open", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewCollectionIsSentToTheServerOnTheNextSync() {
        MainActivity main = AppRun.mainScreen();
        ShelfRows.synced(main);
        ShelfRows.page(main, 1);
        AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null, 15000);
        type(main.findViewById(R.id.addCollectionButton), "Beach reads");
        AppRun.until(() -> CollectionDao.findByName("Beach reads", "reader1") != null, 15000);
        // Right after creation the stored status is -1.
        assertEquals("made here, waiting for the sync", -1, CollectionDao.findByName("Beach reads", "reader1").getStatus());

        // The shelf sync is the step that sends the collection; its result callback is ignored.
        ServiceLocator.getMyBookManager().sync(false, result -> kotlin.Unit.INSTANCE);
        // After the sync the status becomes -2.
        AppRun.until(() -> CollectionDao.findByName("Beach reads", "reader1").getStatus() == -2, 15000);
        BookCollection synced = CollectionDao.findByName("Beach reads", "reader1");
        assertEquals("in step with the server", -2, synced.getStatus());
        // A positive server id shows that the server assigned one.
        assertTrue("the server's id: " + synced.getServerId(), synced.getServerId() > 0);
    }

    @Test
    public void aBookRemovedOnTheCollectionPageLeavesTheCollection() {
        MainActivity main = AppRun.mainScreen();
        ShelfRows.synced(main);
        CollectionManager collections = CollectionManager.getInstance();
        // The collection and its book are set up through CollectionManager, not the UI, so the
        // test starts from a synced collection holding one book.
        collections.createCollection("Beach reads");
        BookCollection beach = CollectionDao.findByName("Beach reads", "reader1");
        Book2 book = ServiceLocator.getMyBookManager().getBooks().stream()
                .filter(b -> "Harbour Lights 1".equals(b.getBookName())).findFirst().get();
        collections.addBooksToCollection(beach.localId, Collections.singletonList(book));
        ServiceLocator.getMyBookManager().sync(false, result -> kotlin.Unit.INSTANCE);
        // Waiting for -2 before the removal makes sure the pending status asserted later comes
        // from the removal itself.
        assertTrue("synced", AppRun.until(() -> CollectionDao.findByLocalId(beach.localId).getStatus() == -2, 15000));

        // the Collections page: a tap on the collection opens its shelf
        ShelfRows.page(main, 1);
        AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null, 15000);
        RecyclerView list = ((View) main.findViewById(R.id.addCollectionButton).getParent().getParent()).findViewById(R.id.itemList);
        AppRun.until(() -> names(list).contains("Beach reads"), 15000);
        int row = names(list).indexOf("Beach reads");
        AppRun.until(() -> list.findViewHolderForAdapterPosition(row) != null, 15000);
        // Outside edit mode, a tap on the row opens the collection's own shelf.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        RecyclerView[] found = new RecyclerView[1];
        // Several lists sit in the window. The collection's shelf is the shown one listing exactly
        // that one title, which the full shelf underneath does not.
        AppRun.until(() -> (found[0] = listing(main.getWindow().getDecorView(), "Harbour Lights 1")) != null, 15000);
        RecyclerView shelf = found[0];
        assertTrue("the collection's shelf lists its book", shelf != null);
        AppRun.picture(shelf, "collection_page");
        // The main shelf page below also holds a shelfButton, and shown picks the visible one on
        // the top page.
        View button = shown(main.getWindow().getDecorView(), R.id.shelfButton);

        // The first click enters manage mode. Position 0 is the collection's only book, and
        // clicking it selects the book.
        button.performClick();
        AppRun.until(() -> shelf.findViewHolderForAdapterPosition(0) != null, 15000);
        shelf.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reset so the latest dialog is the manage dialog opened by the second click.
        ShadowDialog.reset();
        button.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.myshelf_manage_dialog_item_remove_from_this_collection));
        // The collection's shelf empties once the removal takes effect.
        AppRun.until(() -> ShelfRows.titles(shelf).isEmpty(), 15000);
        assertEquals("the collection's shelf lists it no more", Collections.emptyList(), ShelfRows.titles(shelf));
        BookCollection stored = CollectionDao.findByLocalId(beach.localId);
        // getBooks is compared with an empty string, so an empty collection holds no book text at
        // all.
        assertEquals("no book in the collection", "", stored.getBooks());
        // Removing a book puts the collection back to STATUS_PENDING, awaiting the next sync.
        assertEquals("waits for the next sync", CollectionManager.STATUS_PENDING, stored.getStatus());
        try (Cursor c = UserDatabaseHelper.getDatabase().rawQuery("SELECT book_name FROM mybooks WHERE collection_id = ?",
                new String[] {String.valueOf(beach.localId)})) {
            // No mybooks row still points at the collection.
            assertEquals("no stored book row marked in it", 0, c.getCount());
        }
        // back: the shelf tab's own page is attached again, its Collections page listing the collection
        main.onBackPressed();
        // The add button and the list are looked up afresh, because after back the Collections
        // page is attached again.
        assertTrue("the Collections page is back", AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null
                && names(((View) main.findViewById(R.id.addCollectionButton).getParent().getParent()).findViewById(R.id.itemList)).contains("Beach reads"), 15000));
    }

    /** Taps the view, and types the name in the collection dialog it opens, and confirms it. */
    private static void type(View tap, String name) {
        // Clearing the recorded dialogs means the wait only returns a dialog this tap opened.
        ShadowDialog.reset();
        tap.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name field is the first EditText in the dialog's view tree.
        EditText edit = AppRun.first(dialog.getWindow().getDecorView(), EditText.class);
        AppRun.picture(edit, "create_collection_dialog");
        edit.setText(name);
        ViewGroup form = (ViewGroup) edit.getParent();
        // The confirm control is taken by position, as the fourth child of the field's parent, so
        // a change to that layout moves it.
        form.getChildAt(3).performClick(); // confirm
    }

    /** Taps the view (or the first clickable parent) that shows the text, once the dialog shows it. */
    private static void tap(View root, String text) {
        AppRun.until(() -> AppRun.shownTexts(root).contains(text), 15000);
        // This repeats the wait's condition, so a timeout fails with a message listing the texts
        // that were shown.
        assertTrue("the dialog shows " + text + ": " + AppRun.shownTexts(root), AppRun.shownTexts(root).contains(text));
        View view = labelled(root, text);
        assertTrue("the dialog shows " + text, view != null);
        // performClick returns false when a view has no click listener. The loop climbs parents
        // until one handles the click, which a label inside a clickable row needs.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
    }

    private static View labelled(View view, String text) {
        // Only a shown TextView whose text equals the label matches. contentEquals compares
        // characters, so styled text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are searched in order, depth first, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no shown view carries the text.
        return null;
    }

    /** The shown shelf list that lists just the one book. */
    private static RecyclerView listing(View view, String title) {
        // The list must show exactly one row, with that title, so a list holding more books does
        // not match.
        if (view instanceof RecyclerView && view.isShown() && ShelfRows.titles((RecyclerView) view).equals(Collections.singletonList(title))) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listing(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view of the id (the top page's, where a page below holds one too). */
    private static View shown(View view, int id) {
        // A preorder search returns the first shown view with the id and skips hidden copies.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The collections the list shows. */
    private static List<String> names(RecyclerView list) {
        // The adapter's items go to ShelfRows.shown, with CollectionItem as the kept type and its
        // title as the text.
        return ShelfRows.shown(list, ((BindableRecyclerViewAdapter) list.getAdapter()).getItems(), CollectionItem.class, CollectionItem::getTitle);
    }
}
