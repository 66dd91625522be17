/*
 * Opens the shelf's sync uri on the main screen, then checks for the user's two books in two
 * places: the shelf list's drawn titles and the local mybooks table.
 */
package com.belroto.meb.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.MyShelfUriKt;
import unnamed.UserDatabaseHelper;

/** Shelf sync: the shelf uri with its sync flag (as Settings' sync opens it) brings the server's books to the shelf. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfSyncTest {

    @Test
    public void syncListsAndStoresTheUsersBooks() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(MyShelfUriKt.buildMyShelfUri(true, true), null);
        RecyclerView shelf = AppRun.first(main.getWindow().getDecorView(), RecyclerView.class);
        // Titles not drawn in their cells come back prefixed with "(not shown)", so containsAll
        // holds only once both rows show. The result is asserted after the picture.
        boolean listed = AppRun.until(() ->
                ShelfRows.titles(shelf).containsAll(java.util.List.of("Letters to the Coast", "Harbour Lights 1")), 20000);
        AppRun.picture(shelf, "my_shelf");
        assertTrue("reader1's books are shown on My shelf: " + ShelfRows.titles(shelf), listed);
        // COUNT(*) returns one row even when nothing matches, so moveToFirst finds it. The
        // try-with-resources closes the cursor.
        try (Cursor c = UserDatabaseHelper.getDatabase().rawQuery(
                "SELECT COUNT(*) FROM mybooks WHERE book_id IN (?, ?)", new String[] {"1005", "1001"})) {
            c.moveToFirst();
            assertEquals("both books are stored in mybooks", 2, c.getInt(0));
        }
    }
}
