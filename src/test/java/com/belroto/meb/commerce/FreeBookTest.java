package com.belroto.meb.commerce;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belroto.meb.AppRun;
import com.belroto.meb.detail.SampleBookTest;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    @Test
    public void getFreeBookTellsItIsOnTheShelf() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1008, "Free Comics Sampler");
        // The book page as it loaded: the title with the book's hall-of-fame (best seller) badge.
        AppRun.quiet(15000);
        AppRun.until(() -> !main.getWindow().getDecorView().isLayoutRequested(), 15000);
        AppRun.picture(main.getWindow().getDecorView(), "commerce-free-book-page");
        ShadowDialog.reset();
        detail.onClickBuyButton();
        assertTrue("the added-to-shelf message shows", AppRun.until(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing()
                    && BuyBookTest.shows(shown.getWindow().getDecorView(), "The book has been added to your shelf.");
        }, 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "commerce-free-book");
    }
}
