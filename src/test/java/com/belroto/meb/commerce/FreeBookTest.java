package com.belroto.meb.commerce;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.ASKPdfViewerActivity;
import com.belroto.meb.R;
import com.belroto.meb.detail.SampleBookTest;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.StoreRun;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

/** A free book: its detail page's buy action asks the store's requestFreeBookViaWeb and tells the user it is on the shelf. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeBookTest {

    /** A new process starts with no shelf in memory; this JVM's next test must too. */
    @After
    public void forgetShelf() {
        ServiceLocator.getMyBookManager().clear();
    }

    /** Taken from its page, the free book is on the shelf: the page's button reads the owned label, "Back to my shelf" lists it, its page opened again opens it. */
    @Test
    public void getFreeBookTellsItIsOnTheShelf() {
        MainActivity main = StoreRun.store();
        View root = main.getWindow().getDecorView();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1008, "Free Comics Sampler");
        // The book page as it loaded: the title with the book's hall-of-fame (best seller) badge.
        AppRun.quiet(15000);
        AppRun.until(() -> !root.isLayoutRequested(), 15000);
        AppRun.picture(root, "commerce-free-book-page");
        ShadowDialog.reset();
        detail.onClickBuyButton();
        assertTrue("the added-to-shelf message shows", AppRun.until(() -> BuyBookTest.shows("The book has been added to your shelf."), 15000));
        View told = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.picture(told, "commerce-free-book");
        assertTrue("the page's button reads the owned label", AppRun.until(() -> BuyBookTest.shows(root, "Open"), 15000));
        AppRun.picture(root, "commerce-free-book-owned");
        AppRun.labelled(told, main.getString(R.string.back_to_my_shelf_text)).performClick();
        assertTrue("My shelf lists the book", AppRun.until(() -> BuyBookTest.shows(root, "Free Comics Sampler")
                && !BuyBookTest.shows(root, "Open"), 15000));
        AppRun.picture(root, "commerce-free-book-on-shelf");
        // Its page opened again reads the owned label from the start, and its button opens the book.
        IBookDetailPresenter again = SampleBookTest.openDetail(main, 1008, "Free Comics Sampler");
        assertTrue("the page opened again reads the owned label", AppRun.until(() -> BuyBookTest.shows(root, "Open"), 15000));
        AppRun.picture(root, "commerce-owned-book-page");
        again.onClickBuyButton();
        assertTrue("the book opens in the PDF viewer", opensThePdfViewer(main));
    }

    /** "Read now" in the added-to-shelf message opens the free book just taken. */
    @Test
    public void readNowOpensTheFreeBookJustTaken() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1008, "Free Comics Sampler");
        AppRun.quiet(15000);
        ShadowDialog.reset();
        detail.onClickBuyButton();
        String readNow = main.getString(R.string.read_now_text);
        View[] open = new View[1];
        assertTrue("the added-to-shelf message offers Read now", AppRun.until(() -> BuyBookTest.shows(readNow)
                && (open[0] = AppRun.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), readNow)) != null, 15000));
        AppRun.picture(open[0], "commerce-free-book-read-now");
        open[0].performClick();
        assertTrue("the book opens in the PDF viewer", opensThePdfViewer(main));
    }

    private static boolean opensThePdfViewer(MainActivity main) {
        return AppRun.until(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null
                && ASKPdfViewerActivity.class.getName().equals(Shadows.shadowOf(main).peekNextStartedActivity().getComponent().getClassName()), 15000);
    }
}
