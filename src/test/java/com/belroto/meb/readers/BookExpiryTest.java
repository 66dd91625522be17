/*
 * Checks that the reader refuses a book whose expiry date was edited directly in the local
 * database. The date is overwritten with SQL while the row's hash is left as it was. The EPUB is
 * then opened through Navigator, and the viewer is expected to finish and show a dialog carrying
 * the expiry message.
 */
package com.belroto.meb.readers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ContentFormat;
import unnamed.GlobalState;
import unnamed.Navigator;

/** Book expiry with tamper hash: an expiry date changed outside the app does not open the book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookExpiryTest {

    @Test
    public void tamperedExpiryDateDoesNotOpen() {
        // Book 1005 is put on the shelf as an owned book, so its row has the expiry date and hash
        // the update then splits apart.
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        // The date moves on, its validation hash stays: the reader must take the book as expired.
        GlobalState.dbHelper.getWritableDatabase().execSQL(
                "UPDATE mybooks SET valid_through_date = ? WHERE book_id = ?", new Object[]{"2099-12-31 00:00:00", 1005});
        // Clearing the dialog record first means getLatestDialog below can only return a dialog
        // shown by this opening.
        ShadowDialog.reset();
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);

        // isFinishing is checked straight after follow, so the refusal has to happen while the
        // viewer starts up.
        assertTrue("the viewer closes", viewer.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull("the user is told", shown);
        List<String> texts = AppRun.shownTexts(shown.getWindow().getDecorView());
        // The expected text is matched as a whole shown string, not as a substring.
        assertTrue(texts.toString(), texts.contains("ขออภัย ไม่สามารถอ่านหนังสือได้ เนื่องจากหนังสือหมดอายุแล้ว"));
        AppRun.picture(shown.getWindow().getDecorView(), "book-expired");
    }
}
