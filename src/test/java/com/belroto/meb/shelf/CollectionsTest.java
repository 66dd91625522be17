package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BookCollection;
import unnamed.CollectionDao;
import unnamed.CollectionItem;
import unnamed.UserDatabaseHelper;

/** Collections: the user makes a collection on the Collections page, renames it, and adds a shelf book to it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void createRenameAndFillACollection() {
        MainActivity main = AppRun.mainScreen();
        RecyclerView shelf = ShelfRows.synced(main);
        ViewPager pages = AppRun.first(main.getWindow().getDecorView(), ViewPager.class);
        pages.setCurrentItem(1);
        AppRun.until(() -> main.findViewById(R.id.addCollectionButton) != null, 2000);
        View add = main.findViewById(R.id.addCollectionButton);
        RecyclerView list = ((View) add.getParent().getParent()).findViewById(R.id.itemList);

        type(add, "Beach reads");
        AppRun.until(() -> names(list).contains("Beach reads"), 5000);
        assertTrue("the new collection is listed: " + names(list), names(list).contains("Beach reads"));

        // edit mode: a tap on the collection opens its name
        main.findViewById(R.id.editCollectionButton).performClick();
        int row = names(list).indexOf("Beach reads");
        AppRun.until(() -> list.findViewHolderForAdapterPosition(row) != null, 2000);
        type(list.findViewHolderForAdapterPosition(row).itemView, "Sea reads");
        AppRun.until(() -> names(list).contains("Sea reads"), 5000);
        assertTrue("renamed: " + names(list), names(list).contains("Sea reads") && !names(list).contains("Beach reads"));
        BookCollection sea = CollectionDao.findByName("Sea reads", "reader1");

        // My shelf's manage mode: select a book, then add it to the collection
        pages.setCurrentItem(0);
        main.findViewById(R.id.shelfButton).performClick();
        int book = ShelfRows.titles(shelf).indexOf("Harbour Lights 1");
        AppRun.until(() -> shelf.findViewHolderForAdapterPosition(book) != null, 2000);
        shelf.findViewHolderForAdapterPosition(book).itemView.performClick();
        ShadowAlertDialog.reset();
        main.findViewById(R.id.shelfButton).performClick();
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(Shadows.shadowOf(actions).getItems());
        assertTrue("the manage actions offer the collection: " + items, items.contains("Add to Sea reads"));
        Shadows.shadowOf(actions).clickOnItem(items.indexOf("Add to Sea reads"));
        AppRun.until(() -> !CollectionDao.findByLocalId(sea.localId).getBooks().isEmpty(), 5000);
        try (Cursor c = UserDatabaseHelper.getDatabase().rawQuery("SELECT book_name FROM mybooks WHERE collection_id = ?",
                new String[] {String.valueOf(sea.localId)})) {
            assertTrue("the book is marked in the collection", c.moveToFirst());
            assertEquals("Harbour Lights 1", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    /** Taps the view, and types the name in the collection dialog it opens, and confirms it. */
    private static void type(View tap, String name) {
        ShadowDialog.reset();
        tap.performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null, 2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = AppRun.first(dialog.getWindow().getDecorView(), EditText.class);
        edit.setText(name);
        ViewGroup form = (ViewGroup) edit.getParent();
        form.getChildAt(3).performClick(); // confirm
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((BindableRecyclerViewAdapter) list.getAdapter()).getItems()) {
            if (row instanceof CollectionItem) {
                names.add(((CollectionItem) row).getTitle());
            }
        }
        return names;
    }
}
