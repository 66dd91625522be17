package com.belroto.meb.commerce;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belroto.meb.AppRun;
import com.belroto.meb.detail.SampleBookTest;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.StoreRun;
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
import unnamed.NavigationUrisKt;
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

    /** A package holding a book reader1 owns: Buy asks first, and the order its "ซื้อ" places is told unpaid. */
    @Test
    public void aPackageWithAnOwnedBookAsksBeforeItsOrder() {
        MainActivity main = AppRun.mainScreen();
        assertTrue("reader1's shelf is synced", CoinCheckoutTest.sync(1001));
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1013, "Inspector Dale Box Set");
        ShadowDialog.reset();
        detail.onClickBuyButton();
        assertTrue("the question shows", AppRun.until(() -> shows("ซื้อ") && shows("ยกเลิก"), 15000));
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppRun.picture(question, "commerce-package-owned-question");
        tapIsToldUnpaid(AppRun.labelled(question, "ซื้อ"), "commerce-package-unpaid");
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
        tapIsToldUnpaid((View) AppRun.labelled(dialog[0].getRoot(), "4 ฉบับ 120.0 บาท").getParent(), "commerce-subscription-unpaid");
    }

    /** The store tab's promotion row: Night Shift's buy button gets the same answer as on a book page. */
    @Test
    public void unpaidBuyFromTheStoreTabsPromotionRowIsTold() {
        MainActivity main = StoreRun.store();
        RecyclerView list = StoreRun.rows(main);
        View[] buy = new View[1];
        assertTrue("the promotion row shows Night Shift's buy button", StoreRun.scrollUntil(list, () -> (buy[0] = buttonInRow(list, "Promotions")) != null));
        AppRun.picture(list, "commerce-store-tab-promotions");
        tapIsToldUnpaid(buy[0], "commerce-unpaid-store-tab");
    }

    /** My list's Follow page, as reader1 opens it: Night Shift's buy button gets the same answer as on a book page. */
    @Test
    public void unpaidBuyFromMyListsFollowPageIsTold() {
        MainActivity main = AppRun.mainScreen();
        main.openUri(NavigationUrisKt.getMY_LIST_ROOT_URI(), null);
        View[] buy = new View[1];
        assertTrue("the Follow page shows Night Shift's buy button", AppRun.until(() -> (buy[0] = shownLabelled(main.getWindow().getDecorView(), "Buy 79 Baht")) != null, 15000));
        AppRun.picture(main.getWindow().getDecorView(), "commerce-my-list-follow");
        tapIsToldUnpaid(buy[0], "commerce-unpaid-my-list");
    }

    /** Taps the buy button and waits for the store's answer to an unpaid order, pictured. */
    private static void tapIsToldUnpaid(View buy, String picture) {
        ShadowDialog.reset();
        buy.performClick();
        assertTrue("the purchase-failed alert shows", AppRun.until(() -> shows("Book purchase failed"), 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), picture);
    }

    /** The "Buy 79 Baht" button (Night Shift's) that the window shows whole in the store list's row under the title, or null. */
    private static View buttonInRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View buy = AppRun.labelled(row, title) != null ? shownLabelled(row, "Buy 79 Baht") : null;
            Rect shown = new Rect();
            if (buy != null && buy.getGlobalVisibleRect(shown) && shown.height() == buy.getHeight()) return buy;
        }
        return null;
    }

    /** The first TextView under the view that reads the text and that the window shows, or null. */
    private static View shownLabelled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return AppRun.shownTexts(view).isEmpty() ? null : view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownLabelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static boolean shows(String text) {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && shows(shown.getWindow().getDecorView(), text);
    }

    /** Whether the text shows in the view's window (a shown TextView with a size, inside the window). */
    static boolean shows(View view, String text) {
        return AppRun.shownTexts(view).contains(text);
    }
}
