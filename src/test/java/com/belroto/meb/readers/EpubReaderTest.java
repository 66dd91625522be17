/*
 * Covers opening an owned EPUB that must be fetched first. In the success case the viewer is
 * awaited until it starts MebEpubFBReaderActivity, then the file named by its source extra and the
 * enc_optkey stored in mybooks are checked. In the refusal case the book is first removed from the
 * account through MyBookAPI, then opened, and an error dialog is expected with no reader started.
 */
package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.MebEpubFBReaderActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI;

import unnamed.ContentFormat;
import unnamed.GlobalState;
import unnamed.Navigator;
import unnamed.ServiceLocator;

/** P10/P11: an owned EPUB that is not on the device downloads with its opt-key and opens in the EPUB reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpubReaderTest {

    @Test
    public void ownedEpubDownloadsAndOpensTheReader() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);

        Intent[] reader = new Intent[1];
        // The wait also ends if Shelf.systemDownloads() returns true, and in that case reader[0]
        // is never assigned.
        assertTrue("the reader starts once the book is downloaded", AppRun.until(
                () -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        assertEquals(MebEpubFBReaderActivity.class.getName(), reader[0].getComponent().getClassName());
        // The source extra is the path the reader opens; it must name an existing regular file,
        // not a directory.
        assertTrue("the book file is where the reader opens it", new File(reader[0].getStringExtra("source")).isFile());
        try (Cursor row = GlobalState.dbHelper.getReadableDatabase().rawQuery(
                "SELECT enc_optkey FROM mybooks WHERE book_id = ?", new String[]{"1005"})) {
            assertTrue(row.moveToFirst());
            // A non-null enc_optkey shows the key fetched with the download was written to the
            // book's row.
            assertNotNull("the book's key is kept for this device", row.getString(0));
        }
    }

    @Test
    public void refusedDownloadIsShownAndTheReaderStaysShut() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        // Another device has removed the book from the account since the shelf was synced.
        boolean[] removed = {false};
        // The error callback ignores failures and only the success callback sets the flag, so a
        // failed removal shows up as a timeout at the wait below.
        MyBookAPI.confirmBooksDeleted(ServiceLocator.getAccountManager().getUserToken(), List.of(1005),
                (code, description, cause) -> kotlin.Unit.INSTANCE, books -> {
                    removed[0] = true;
                    return kotlin.Unit.INSTANCE;
                });
        assertTrue(AppRun.until(() -> removed[0], 15000));
        ShadowDialog.reset();
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);

        // Either the dialog or Shelf.systemDownloads() ends the wait; the lines below assume a
        // dialog was recorded.
        assertTrue("the user is told", AppRun.until(() -> Shelf.systemDownloads() || ShadowDialog.getLatestDialog() != null, 20000));
        // Without the book's file the download is refused ("download was interrupted"); with a file left
        // from before, fetching its key is ("Connection Error , MYBOOKNotFoundBook").
        View answer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<String> told = AppRun.shownTexts(answer);
        // The first message must match a shown text exactly, while the second only has to end with
        // MYBOOKNotFoundBook.
        assertTrue(told.toString(), told.contains("download was interrupted") || told.stream().anyMatch(text -> text.endsWith("MYBOOKNotFoundBook")));
        AppRun.picture(answer, "epub-refused");
        // getNextStartedActivity returning null means the viewer started nothing after the
        // refusal.
        assertEquals(null, Shadows.shadowOf(viewer).getNextStartedActivity());
    }
}
