package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.MebEpubFBReaderActivity;
import com.belroto.meb.R;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import unnamed.BookmarkItem;
import unnamed.ContentFormat;
import unnamed.Navigator;

/** P11 Read an EPUB: the reader shows the book's chapter, turns to another, and opens there again next time. */
@RunWith(RobolectricTestRunner.class)
public class EpubReadingTest {

    private static ActivityController<MebEpubFBReaderActivity> open(AskbookandroidActivity launcher) {
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);
        Intent[] reader = new Intent[1];
        assertTrue(AppRun.until(() -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        ActivityController<MebEpubFBReaderActivity> controller = Robolectric.buildActivity(MebEpubFBReaderActivity.class, reader[0]).setup();
        AppRun.until(() -> false, 500);
        return controller;
    }

    private static String chapter(Activity reader) {
        return ((TextView) reader.findViewById(R.id.readerChapterNameTextView)).getText().toString();
    }

    @Test
    public void readsTurnsToAChapterAndReopensThere() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        ActivityController<MebEpubFBReaderActivity> first = open(launcher);
        assertEquals("Dear June", chapter(first.get()));

        first.get().tocButton.performClick();
        AppRun.until(() -> false, 300);
        first.get().onChapterSelected(1);
        AppRun.until(() -> false, 500);
        assertEquals("Dear Ash", chapter(first.get()));
        first.pause().stop().destroy();

        ActivityController<MebEpubFBReaderActivity> again = open(launcher);
        assertEquals("the reading page was kept", "Dear Ash", chapter(again.get()));
    }

    @Test
    public void bookmarkIsKeptForTheNextOpening() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        ActivityController<MebEpubFBReaderActivity> first = open(launcher);
        MebEpubFBReaderActivity reader = first.get();
        reader.tocButton.performClick();
        AppRun.until(() -> false, 300);
        reader.onChapterSelected(1);
        AppRun.until(() -> false, 500);
        // The bookmark dialog's add action, on the list model the dialog builds.
        ReaderBookmarkViewModel list = new ReaderBookmarkViewModel();
        list.setPrimaryAdapter(new BindableRecyclerViewAdapter(reader.bookmarks, reader));
        reader.onSelectAllClicked(reader.tocButton, list);
        first.pause().stop().destroy();

        MebEpubFBReaderActivity again = open(launcher).get();
        assertEquals(1, again.bookmarks.size());
        assertEquals(1, ((BookmarkItem) again.bookmarks.get(0).getBookmark()).getMebBookmark().getChapter());
    }
}
