package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.MebEpubFBReaderActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.ContentFormat;
import unnamed.GlobalState;
import unnamed.Navigator;

/** P10/P11: an owned EPUB that is not on the device downloads with its opt-key and opens in the EPUB reader. */
@RunWith(RobolectricTestRunner.class)
public class EpubReaderTest {

    @Test
    public void ownedEpubDownloadsAndOpensTheReader() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);

        Intent[] reader = new Intent[1];
        assertTrue("the reader starts once the book is downloaded", AppRun.until(
                () -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        assertEquals(MebEpubFBReaderActivity.class.getName(), reader[0].getComponent().getClassName());
        assertTrue("the book file is where the reader opens it", new File(reader[0].getStringExtra("source")).isFile());
        try (Cursor row = GlobalState.dbHelper.getReadableDatabase().rawQuery(
                "SELECT enc_optkey FROM mybooks WHERE book_id = ?", new String[]{"1005"})) {
            assertTrue(row.moveToFirst());
            assertNotNull("the book's key is kept for this device", row.getString(0));
        }
    }
}
