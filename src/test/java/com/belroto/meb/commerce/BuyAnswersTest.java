package com.belroto.meb.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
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

import unnamed.DialogSelectBuyBookBinding;
import unnamed.ServiceLocator;

/** The store's answers that the buy flow tells the user through BuyBookView: a refused restore, a refused logout. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuyAnswersTest {

    @After
    public void forget() {
        ServiceLocator.getMyBookManager().clear();
        ServiceLocator.getShoppingCart().clearAll();
    }

    /** While a sample is being added the book page's buy button restores; the store refuses to restore a book never deleted (showBookOptions). */
    @Test
    public void aRestoreTheStoreRefusesIsTold() {
        MainActivity main = AppRun.mainScreen();
        IBookDetailPresenter detail = SampleBookTest.openDetail(main, 1004, "The Orchard Year");
        AppRun.quiet(15000);
        ShadowDialog.reset();
        detail.onClickGetSampleButton();
        // Tapped before the sample's answer is handled (it comes on the main looper, which has not run since).
        detail.onClickBuyButton();
        Dialog[] alert = new Dialog[1];
        assertTrue("an alert tells the refused restore", AppRun.until(() -> (alert[0] = alert()) != null, 15000));
        AppRun.picture(alert[0].getWindow().getDecorView(), "commerce-restore-refused");
        // No title: the message and the OK button.
        List<String> texts = AppRun.shownTexts(alert[0].getWindow().getDecorView());
        assertEquals(texts.toString(), 2, texts.size());
        assertEquals(main.getString(android.R.string.ok), texts.get(1));
    }

    /** A session the server has ended: the coin checkout asks for a login, and its Login button's logout is refused (showRelatedBooks). */
    @Test
    public void aLogoutTheServerRefusesIsTold() throws Exception {
        MainActivity main = AppRun.mainScreen();
        DialogSelectBuyBookBinding cart = CoinCheckoutTest.cart(main);
        // The server ends the session (the test's own call with the app's token).
        String token = ServiceLocator.getUserManager().getUserToken();
        CoinCheckoutTest.post("https://api.bookstore.example/", "{\"api\":\"Users\",\"method\":\"userLogout\",\"data\":{\"token\":\"" + token + "\"}}");
        ShadowDialog.reset();
        cart.payWithCoinContainer.performClick();
        View[] login = new View[1];
        assertTrue("the not-logged-in alert offers Login", AppRun.until(() -> BuyBookTest.shows("Not Login")
                && (login[0] = AppRun.labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Login")) != null, 15000));
        AppRun.picture(login[0], "commerce-not-login");
        login[0].performClick();
        String notFound = main.getString(R.string.not_found_book);
        assertTrue("the refused logout is told", AppRun.until(() -> BuyBookTest.shows(notFound), 15000));
        AppRun.picture(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "commerce-logout-refused");
    }

    /** The shown platform alert (the message dialog BookSupport shows), or null. */
    private static Dialog alert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
