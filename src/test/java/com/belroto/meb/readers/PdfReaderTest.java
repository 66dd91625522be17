/*
 * Takes a free PDF book from the logged-in launcher, through its download, into the PDF reader,
 * under Robolectric with native graphics. Each test gets a launcher from Shelf.withFreeBook and
 * asks Navigator for the PDF reader on book 1008. It then follows the launcher to the viewer
 * activity and polls until that viewer starts an activity, finishing the recorded system downloads
 * on every poll. The first test checks that a page is drawn and that a PdfPackLoader built from
 * the reader intent's extras gives four pages. The second double-taps and waits for a wider page.
 * The third replaces the kept key and checks that the reader still starts and that a different key
 * is stored.
 */
package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belroto.meb.AppRun;
import com.belroto.meb.AskbookandroidActivity;
import com.belroto.meb.reader.pdf.view.OpaqueImageView;
import com.belroto.meb.reader.pdf.view.PdfPageView;
import com.belroto.meb.reader.pdf.view.PdfReaderActivity;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ContentFormat;
import unnamed.GlobalState;
import unnamed.Navigator;
import unnamed.PdfPackLoader;
import unnamed.ServiceLocator;

/** P11 Read a PDF book: the free PDF downloads, the PDF reader draws its first page and opens its pack with the key it is handed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfReaderTest {

    @Test
    public void pdfBookDownloadsAndOpensInThePdfReader() throws Exception {
        // Shelf.withFreeBook logs in, asks the store for book 1008 and syncs until the book
        // manager holds it, so the navigator below finds it on the shelf.
        AskbookandroidActivity launcher = Shelf.withFreeBook(1008);
        Navigator.navigateToReader(launcher, ContentFormat.PDF, 1008, null, null, false, null, null, null);
        // The activity reached from the launcher is polled below for the reader intent it starts.
        Activity viewer = AppRun.follow(launcher);
        // A one-slot array lets the lambda store the intent it finds, since captured locals must
        // be effectively final.
        Intent[] reader = new Intent[1];
        // Shelf.systemDownloads finishes each queued download and then returns false, so every
        // poll also checks the viewer for a started activity. The wait ends once an intent is
        // found or 20 seconds pass.
        assertTrue("the reader starts once the book is downloaded", AppRun.until(
                () -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        assertEquals(PdfReaderActivity.class.getName(), reader[0].getComponent().getClassName());
        // The reader is built from the very intent the viewer sent, so it sees the same extras.
        PdfReaderActivity pdf = Robolectric.buildActivity(PdfReaderActivity.class, reader[0]).setup().get();
        // The page shown (the reader lays the next one beside it, outside the window).
        assertTrue("the page is drawn from the PDF (its title and page number in black)", AppRun.until(
                () -> pdf.readerView.getDisplayedView() instanceof PdfPageView
                        && inked(AppRun.first(pdf.readerView.getDisplayedView(), OpaqueImageView.class)), 15000));
        AppRun.picture(pdf.getWindow().getDecorView(), "pdf-page");

        // The reader's pack loader opens the downloaded pack with the key the viewer handed on.
        String pattern = reader[0].getStringExtra("bookFileNamePattern");
        // The pack file is the folder extra joined with the name pattern plus "0.meb". With the
        // book id and "0" as strings and both key extras, the loader gets what the viewer handed
        // on to the reader.
        PdfPackLoader pack = new PdfPackLoader(new File(reader[0].getStringExtra("bookFolderPath"), pattern + "0.meb"), pattern,
                "1008", "0", reader[0].getStringExtra("preOptKey"), reader[0].getStringExtra("optKey"));
        PdfiumCore core = new PdfiumCore(pdf);
        // Loading through a Pdfium core made on the reader must give a document of four pages.
        assertEquals(4, core.getPageCount(pack.load(pdf, core)));
    }

    @Test
    public void aDoubleTapZoomsThePageIn() {
        AskbookandroidActivity launcher = Shelf.withFreeBook(1008);
        // open returns null when no reader intent appears within 20 seconds, and the assertion
        // turns that into a clear failure.
        Intent reader = open(launcher);
        assertNotNull("the book downloads", reader);
        PdfReaderActivity pdf = Robolectric.buildActivity(PdfReaderActivity.class, reader).setup().get();
        // A zero width means the page is not laid out yet, which would make the zoom comparison
        // meaningless.
        assertTrue("the page shows", AppRun.until(() -> pdf.readerView.getDisplayedView() instanceof PdfPageView
                && pdf.readerView.getDisplayedView().getWidth() > 0, 15000));
        View page = pdf.readerView.getDisplayedView();
        // The fitted width is the baseline that a zoomed page must exceed.
        int fitted = page.getWidth();
        // Two quick taps on the page, clear of its struct areas.
        View reading = pdf.readerView;
        // x is the page's horizontal centre, taken from its left edge and width. y sits 200 pixels
        // below its top.
        float x = page.getLeft() + page.getWidth() / 2f, y = page.getTop() + 200;
        long t = SystemClock.uptimeMillis();
        // The taps go to the reader view, not the page, so its gesture handling sees them. The up
        // comes 50 ms after the down, and the second down comes 100 ms after that up, inside the
        // platform's double-tap window.
        reading.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        reading.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        reading.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        reading.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Zoom is judged only by the displayed view growing wider than its fitted width.
        assertTrue("the page shows zoomed in", AppRun.until(() -> pdf.readerView.getDisplayedView().getWidth() > fitted, 15000));
        AppRun.picture(pdf.getWindow().getDecorView(), "pdf-page-zoomed");
    }

    @Test
    public void keyThatNoLongerDecryptsIsFetchedAgain() {
        AskbookandroidActivity launcher = Shelf.withFreeBook(1008);
        // The first open downloads the book and stores a key for it, so the next open starts from
        // a kept key.
        assertNotNull("the book downloads", open(launcher));
        // The key kept for the book no longer decrypts on this device: the viewer asks the server again.
        GlobalState.dbHelper.getWritableDatabase().execSQL("UPDATE mybooks SET enc_optkey = ? WHERE book_id = ?",
                new Object[]{"bm90IGEga2V5", 1008});
        // The replacement value goes into both the mybooks row and the manager's in-memory book,
        // so the viewer sees it whichever of the two it reads.
        ServiceLocator.getMyBookManager().getBook(1008).setEncodedOptKey("bm90IGEga2V5");
        Intent reader = open(launcher);
        assertNotNull("the reader still starts", reader);
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        try (Cursor row = GlobalState.dbHelper.getReadableDatabase().rawQuery(
                "SELECT enc_optkey FROM mybooks WHERE book_id = ?", new String[]{"1008"})) {
            assertTrue(row.moveToFirst());
            // A stored value that differs from the one written above shows the row was rewritten
            // with a newly fetched key.
            assertNotEquals("the fetched key is kept", "bm90IGEga2V5", row.getString(0));
        }
    }

    private static Intent open(AskbookandroidActivity launcher) {
        Navigator.navigateToReader(launcher, ContentFormat.PDF, 1008, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);
        Intent[] reader = new Intent[1];
        // The wait's result is ignored: on a timeout the slot stays null, and callers assert on
        // that.
        AppRun.until(() -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000);
        return reader[0];
    }

    private static boolean inked(ImageView image) {
        // No image, or a drawable that is not yet a bitmap, counts as not drawn, so the caller's
        // poll keeps waiting.
        if (image == null || !(image.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                // A pixel counts as ink when it is not fully transparent and its red channel is
                // under 128. A black pixel (red 0) passes and a white one (red 255) does not. Only
                // red is tested.
                if (Color.alpha(shown.getPixel(x, y)) > 0 && Color.red(shown.getPixel(x, y)) < 128) {
                    return true;
                }
            }
        }
        // Reached only after every pixel was scanned without finding a dark one.
        return false;
    }
}
