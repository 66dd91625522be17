/*
 * Tests reading an EPUB in MebEpubFBReaderActivity and keeping the reading place across openings.
 * The open helper routes book 1005 through Navigator, catches the reader intent the viewer starts
 * and builds the reader from it. The turnTo helper shows the controls, opens the table of contents
 * and taps a chapter row. The tests combine the two: open, turn, destroy and reopen to check the
 * page; the same with a shelf sync in between; a drag past the end that brings up the end-of-book
 * dialog; and a bookmark that must be loaded at the next opening.
 */
package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.MebEpubFBReaderActivity;
import com.belroto.meb.R;
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel;
import com.belroto.meb.view.BindableRecyclerViewAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BookmarkItem;
import unnamed.ContentFormat;
import unnamed.Navigator;
import unnamed.ServiceLocator;

/** P11 Read an EPUB: the reader shows the book's chapter, turns to another, and opens there again next time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpubReadingTest {

    /**
     * Each call navigates again and builds a new reader from the captured intent. setup runs
     * create, start and resume. The call returns only after the recycler view shows more than one
     * text, so callers always get a laid-out page.
     */
    private static ActivityController<MebEpubFBReaderActivity> open(AskbookandroidActivity launcher) {
        Navigator.navigateToReader(launcher, ContentFormat.EPUB, 1005, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);
        Intent[] reader = new Intent[1];
        // If Shelf.systemDownloads() ends the wait, reader[0] stays null.
        assertTrue(AppRun.until(() -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        ActivityController<MebEpubFBReaderActivity> controller = Robolectric.buildActivity(MebEpubFBReaderActivity.class, reader[0]).setup();
        View page = controller.get().findViewById(R.id.fbReaderRecyclerView);
        assertTrue("the page shows its text", AppRun.until(() -> AppRun.shownTexts(page).size() > 1, 15000));
        return controller;
    }

    /** The texts the reader's window shows. */
    private static List<String> shown(Activity reader) {
        return AppRun.shownTexts(reader.getWindow().getDecorView());
    }

    /** A tap on the page's text shows the controller; its contents button opens the chapter list, whose row is tapped. */
    private static void turnTo(MebEpubFBReaderActivity reader, String chapter, String pictures) {
        ViewGroup page = reader.findViewById(R.id.fbReaderRecyclerView);
        ((ViewGroup) page.getChildAt(1)).getChildAt(0).performClick();
        View controls = reader.findViewById(R.id.epubButtonGroup);
        // Both the visible toc button and a finished or absent animation on the button group are
        // required, so the next click is not taken mid-animation.
        assertTrue("the controller shows", AppRun.until(() -> reader.tocButton.isShown()
                && (controls.getAnimation() == null || controls.getAnimation().hasEnded()), 15000));
        // A null pictures prefix skips both screenshots; only the first test passes one.
        if (pictures != null) {
            AppRun.picture(reader.getWindow().getDecorView(), pictures + "-controller");
        }
        reader.tocButton.performClick();
        // The lookup runs right after the click with no wait, so the button must add the dialog
        // fragment synchronously.
        DialogFragment toc = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("toc_dialog");
        View list = toc.requireDialog().getWindow().getDecorView();
        assertTrue("the chapters are listed", AppRun.until(() -> AppRun.shownTexts(list).contains(chapter), 15000));
        if (pictures != null) {
            AppRun.picture(list, pictures + "-toc");
        }
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Each visible row's first TextView is compared with the title, and every matching row is
        // clicked, not only the first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = AppRun.first(rows.getChildAt(i), TextView.class);
            if (row != null && chapter.equals(row.getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The turn is done only when the page shows the chapter's title and the dialog is no
        // longer added.
        assertTrue("the page shows " + chapter, AppRun.until(() -> AppRun.shownTexts(page).contains(chapter) && !toc.isAdded(), 15000));
    }

    @Test
    public void readsTurnsToAChapterAndReopensThere() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        ActivityController<MebEpubFBReaderActivity> first = open(launcher);
        assertTrue(shown(first.get()).toString(), shown(first.get()).containsAll(List.of("Dear June",
                "Letters to the Coast, chapter 1. A free romance told in letters.")));
        AppRun.picture(first.get().getWindow().getDecorView(), "epub-first-page");

        // The prefix epub saves the screenshots epub-controller and epub-toc.
        turnTo(first.get(), "Dear Ash", "epub");
        // Running pause, stop and destroy takes the reader through its closing lifecycle, so a
        // position saved on close is in place before the next opening.
        first.pause().stop().destroy();

        // The second opening comes from the same launcher and must land on the chapter turned to,
        // not on the first page.
        ActivityController<MebEpubFBReaderActivity> again = open(launcher);
        assertTrue("the reading page was kept: " + shown(again.get()), shown(again.get()).contains("Dear Ash"));
    }

    @Test
    public void theShelfsSyncKeepsTheReadingPage() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        ActivityController<MebEpubFBReaderActivity> first = open(launcher);
        turnTo(first.get(), "Dear Ash", null);
        first.pause().stop().destroy();
        // the position sent to the server lists the book in the next sync, which the shelf runs
        AppRun.quiet(15000);
        boolean[] synced = {false};
        // The callback sets the flag for any result it receives, so success is judged only by the
        // page shown after reopening.
        ServiceLocator.getMyBookManager().sync(false, result -> {
            synced[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        // Both the callback and a second quiet period must arrive within their limits.
        assertTrue("synced", AppRun.until(() -> synced[0], 15000) && AppRun.quiet(15000));

        ActivityController<MebEpubFBReaderActivity> again = open(launcher);
        assertTrue("the reading page was kept: " + shown(again.get()), shown(again.get()).contains("Dear Ash"));
    }

    @Test
    public void pastTheLastPageTheBookEnds() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        MebEpubFBReaderActivity reader = open(launcher).get();
        turnTo(reader, "Dear Ash", null);
        // The user drags the last chapter's page up past its end and lets go.
        View page = reader.findViewById(R.id.fbReaderRecyclerView);
        // All events share one down time. Event times grow 20 ms per 20 pixels, e.g. y 380 at
        // down+20 and y 40 at down+360, with the up at down+400.
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 400, 0));
        // Eighteen move events, from y 380 up to y 40, drag the page upward past its end.
        for (int y = 380; y >= 40; y -= 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - y, MotionEvent.ACTION_MOVE, 160, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 160, 40, 0));
        DialogFragment[] end = new DialogFragment[1];
        // The fragment found by tag end_of_book_dialog counts only once its Dialog has been
        // created.
        assertTrue("the end-of-book dialog shows", AppRun.until(() -> (end[0] = (DialogFragment) reader.getSupportFragmentManager()
                .findFragmentByTag("end_of_book_dialog")) != null && end[0].getDialog() != null, 15000));
        View dialog = end[0].requireDialog().getWindow().getDecorView();
        assertTrue("the dialog shows the end and the author", AppRun.until(() -> AppRun.shownTexts(dialog).containsAll(List.of("Finished",
                "The end", "Ines Valen", "Follow", "Back to my shelf")), 15000));
        AppRun.picture(dialog, "epub-end-of-book");
    }

    @Test
    public void bookmarkIsKeptForTheNextOpening() {
        AskbookandroidActivity launcher = Shelf.withBook(1005);
        ActivityController<MebEpubFBReaderActivity> first = open(launcher);
        MebEpubFBReaderActivity reader = first.get();
        turnTo(reader, "Dear Ash", null);
        // The bookmark dialog's add action, on the list model the dialog builds.
        ReaderBookmarkViewModel list = new ReaderBookmarkViewModel();
        list.setPrimaryAdapter(new BindableRecyclerViewAdapter(reader.bookmarks, reader));
        // The add action is called while the reader still shows the chapter turned to, so the
        // bookmark records that chapter.
        reader.onSelectAllClicked(reader.tocButton, list);
        first.pause().stop().destroy();

        MebEpubFBReaderActivity again = open(launcher).get();
        // Exactly one bookmark must be loaded on reopening.
        assertEquals(1, again.bookmarks.size());
        // The bookmark's stored chapter index is 1 for the chapter turned to.
        assertEquals(1, ((BookmarkItem) again.bookmarks.get(0).getBookmark()).getMebBookmark().getChapter());
    }
}
