package com.belroto.meb.commerce;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.detail.SampleBookTest;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.bookdetail.IBookDetailPresenter;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DialogSubscribeBinding;
import unnamed.ServiceLocator;

/** Buying a paid book from its detail page: the store's billing answers unpaid, so the user is told and gets no book. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyBookTest {

    @After
    public void forgetShelf() {
        ServiceLocator.getMyBookManager().clear();
    }

    @Test
    public void unpaidBuyTellsTheUserAndShelvesNothing() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1004, "The Orchard Year");
        ShadowDialog.reset();
        detail.onClickBuyButton();
        assertTrue("the purchase-failed alert shows", AppRun.until(() -> shows("Book purchase failed"), 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "commerce-unpaid");
        assertNull("the book is not on the shelf", ServiceLocator.getMyBookManager().getBook(1004));
    }

    /** A subscription issue's Buy offers the one book and the subscription's packages; a chosen package's order is unpaid. */
    @Test
    public void aSubscriptionBookOffersItsPackagesAndAPackageIsOrdered() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1011, "Weekly Table, Issue 12");
        detail.onClickBuyButton();
        DialogSubscribeBinding[] dialog = new DialogSubscribeBinding[1];
        assertTrue("the package choice shows", AppRun.until(() -> (dialog[0] = CoinCheckoutTest.binding(main, DialogSubscribeBinding.class)) != null
                && shows(dialog[0].getRoot(), "12 ฉบับ 330.0 บาท"), 15000));
        AppRun.picture(dialog[0].getRoot(), "commerce-subscription-packages");
        List<String> texts = AppRun.shownTexts(dialog[0].getRoot());
        assertTrue(texts.toString(), texts.containsAll(List.of("Buy this book only 35 Baht", "4 ฉบับ 120.0 บาท", "ประหยัด 16.67%")));
        ShadowDialog.reset();
        ((View) AppRun.labelled(dialog[0].getRoot(), "4 ฉบับ 120.0 บาท").getParent()).performClick();
        assertTrue("the unpaid order is told", AppRun.until(() -> shows("Book purchase failed"), 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "commerce-subscription-unpaid");
    }

    static boolean shows(String text) {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && shows(shown.getWindow().getDecorView(), text);
    }

    /** Whether the text shows in the view's window (a shown TextView with a size, inside the window). */
    static boolean shows(View view, String text) {
        return AppRun.shownTexts(view).contains(text);
    }
}
