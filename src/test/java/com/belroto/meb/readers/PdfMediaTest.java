package com.belroto.meb.readers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.reader.pdf.view.ImageGalleryActivity;
import com.belroto.meb.reader.pdf.view.PdfReaderActivity;
import com.belroto.meb.reader.pdf.view.YouTubePlayerActivity;
import com.belroto.meb.webview.WebViewActivityNew;
import com.belroto.meb.webview.model.WebViewPageInitialData;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ContentFormat;
import unnamed.Navigator;

/**
 * P11 Embedded media of a PDF page: the book's struct lays a link, a YouTube video and a picture gallery over page 1;
 * the picture picked in the gallery shows in its area. Page 2's link opens inside the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfMediaTest {

    private static PdfReaderActivity open() {
        Activity launcher = Shelf.withFreeBook(1008);
        Navigator.navigateToReader(launcher, ContentFormat.PDF, 1008, null, null, false, null, null, null);
        Activity viewer = AppRun.follow(launcher);
        Intent[] reader = new Intent[1];
        assertTrue(AppRun.until(() -> Shelf.systemDownloads() || (reader[0] = Shadows.shadowOf(viewer).getNextStartedActivity()) != null, 20000));
        PdfReaderActivity pdf = Robolectric.buildActivity(PdfReaderActivity.class, reader[0]).setup().get();
        assertTrue("the page's areas are laid over it", AppRun.until(() -> areas(pdf) == 4, 15000));
        return pdf;
    }

    @Test
    public void pageAreasOpenTheLinkTheVideoAndTheGallery() {
        PdfReaderActivity pdf = open();

        Intent link = tap(pdf, 0.25f, 0.1f);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://kitecomics.example/strips", link.getDataString());

        Intent video = tap(pdf, 0.7f, 0.1f);
        assertEquals(YouTubePlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("kiteStrip01", video.getStringExtra("video_id"));
        // No YouTube service on the device: the player hands the video's embed page back, which the reader opens.
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, video).setup().get();
        assertTrue(AppRun.until(player::isFinishing, 15000));
        ShadowActivity shadowPlayer = Shadows.shadowOf(player);
        pdf.onActivityResult(1634, shadowPlayer.getResultCode(), shadowPlayer.getResultIntent());
        assertEquals("http://www.youtube.com/embed/kiteStrip01", Shadows.shadowOf(pdf).getNextStartedActivity().getDataString());

        Intent pictures = tap(pdf, 0.5f, 0.7f);
        assertEquals(ImageGalleryActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals("kite1.gif:kite2.gif", pictures.getStringExtra("filenames"));
        File first = new File(pictures.getStringExtra("imageSrcPath"), "kite1.gif");
        File last = new File(first.getParent(), "kite2.gif");
        // Both pictures, as the gallery shows both (the second is fetched after the first). The book's files come one by
        // one, each polled every 500 ms of the main looper's clock, which moves 50 ms a wait step: on a busy machine
        // they take longer than one page's wait.
        assertTrue("the book's pictures are downloaded", AppRun.until(() -> Shelf.systemDownloads()
                || BitmapFactory.decodeFile(first.getPath()) != null && BitmapFactory.decodeFile(last.getPath()) != null, 60000));
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, pictures).setup().get();
        View galleryWindow = gallery.getWindow().getDecorView();
        assertTrue(AppRun.shownTexts(galleryWindow).toString(), AppRun.shownTexts(galleryWindow).contains("1/2"));
        ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.imageGalleryHolder)).getChildAt(0);
        assertTrue("the first picture is shown", AppRun.until(() -> strip.getChildCount() > 0
                && ((ImageView) strip.getChildAt(0)).getDrawable() != null, 2000));
        AppRun.picture(galleryWindow, "pdf-gallery");

        // The user touches the gallery and moves to the second picture, then goes back: the page's gallery area shows it.
        gallery.gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        gallery.gallery.setSelection(1);
        assertTrue(AppRun.until(() -> AppRun.shownTexts(galleryWindow).contains("2/2"), 15000));
        pdf.onActivityResult(632, Activity.RESULT_CANCELED, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) at(pdf, 0.5f, 0.7f)).getDrawable()).getBitmap();
        int second = BitmapFactory.decodeFile(last.getPath()).getPixel(5, 5);
        assertTrue(second != BitmapFactory.decodeFile(first.getPath()).getPixel(5, 5));
        assertEquals(second, shown.getPixel(5, 5));
    }

    @Test
    public void internalLinkToAnotherSiteOpensInTheAppWithoutTheUsersToken() {
        PdfReaderActivity pdf = open();
        pdf.readerView.setDisplayedViewIndex(1);
        assertTrue("page 2's link is laid", AppRun.until(() -> pdf.currentPage == 1 && areas(pdf) == 1, 15000));
        Intent web = tap(pdf, 0.5f, 0.1f);
        assertEquals(WebViewActivityNew.class.getName(), web.getComponent().getClassName());
        WebViewPageInitialData page = web.getParcelableExtra("initialData");
        assertEquals("http://kitecomics.example/club", page.getResolvedUrl());
        assertEquals("the publisher's page is sent no token", "", page.getPostData());
    }

    @Test
    public void pageAreaTurnsToItsPageAndEachPageShowsOnlyItsOwnAreas() {
        PdfReaderActivity pdf = open();
        at(pdf, 0.5f, 0.3f).performClick();
        assertTrue("the reader shows page 3, which has no areas", AppRun.until(() -> pdf.currentPage == 2
                && ((ViewGroup) pdf.readerView.getDisplayedView()).getChildCount() > 0 && areas(pdf) == 0, 15000));
        pdf.readerView.setDisplayedViewIndex(0);
        assertTrue("back on page 1 its areas are laid again", AppRun.until(() -> areas(pdf) == 4, 15000));
    }

    private static int areas(PdfReaderActivity pdf) {
        View page = pdf.readerView.getDisplayedView();
        int laid = 0;
        for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
            View child = ((ViewGroup) page).getChildAt(i);
            if (child.hasOnClickListeners() && child.getWidth() > 0) {
                laid++;
            }
        }
        return laid;
    }

    /**
     * A tap on the page shown at a point (fractions of the page): the area view laid there takes it, as
     * the page's touch dispatch hands it on; returns what it started.
     */
    private static Intent tap(PdfReaderActivity pdf, float x, float y) {
        at(pdf, x, y).performClick();
        Intent[] started = new Intent[1];
        assertTrue("the area opens its page", AppRun.until(() -> (started[0] = Shadows.shadowOf(pdf).getNextStartedActivity()) != null, 15000));
        return started[0];
    }

    /** The area view laid at a point of the page shown (fractions of the page). */
    private static View at(PdfReaderActivity pdf, float x, float y) {
        ViewGroup page = (ViewGroup) pdf.readerView.getDisplayedView();
        int px = (int) (x * page.getWidth());
        int py = (int) (y * page.getHeight());
        for (int i = page.getChildCount() - 1; i >= 0; i--) {
            View area = page.getChildAt(i);
            if (area.hasOnClickListeners() && area.getLeft() <= px && px < area.getRight() && area.getTop() <= py && py < area.getBottom()) {
                return area;
            }
        }
        throw new AssertionError("no area at " + x + "," + y);
    }
}
