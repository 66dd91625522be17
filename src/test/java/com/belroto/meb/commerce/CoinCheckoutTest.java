package com.belroto.meb.commerce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belroto.meb.AppRun;
import com.belroto.meb.R;
import com.belroto.meb.business.store.model.cache.CacheValue;
import com.belroto.meb.main.MainActivity;
import com.belroto.meb.store.serie.DetailSeriesAdapterItem;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ActionBannerBinding;
import unnamed.DialogSelectBuyBookBinding;
import unnamed.DetailSeriesFragment;
import unnamed.PageCache;
import unnamed.PayWithMebCoinDialogBinding;
import unnamed.RouteFactoryKt;
import unnamed.ServiceLocator;

/**
 * Coin checkout from the series page's "buy all": the picked issues go to the cart, the cart dialog's coin
 * button opens the coin dialog, and paying buys them only once the account holds the coins.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinCheckoutTest {

    @After
    public void forget() {
        ServiceLocator.getMyBookManager().clear();
        ServiceLocator.getShoppingCart().clearAll();
    }

    @Test
    public void buyAllPaysWithCoinsOnlyWhenTheAccountHoldsThem() throws Exception {
        MainActivity main = AppRun.mainScreen();
        assertTrue("reader1's shelf is synced", sync(1001));
        // No stamps: the order goes straight to the server, which leaves it unpaid on its checkout page.
        buyAll(main);
        assertTrue("the unpaid order's checkout page opens", AppRun.until(() -> opened(main, "action=checkout"), 15000));
        assertNull("nothing is shelved unpaid", ServiceLocator.getMyBookManager().getBook(1002));

        credit("{\"username\":\"reader1\",\"coins\":500,\"stamps\":10}");
        buyAll(main);
        PayWithMebCoinDialogBinding[] coin = new PayWithMebCoinDialogBinding[1];
        assertTrue("the coin dialog offers the stamps", AppRun.until(() -> (coin[0] = binding(main, PayWithMebCoinDialogBinding.class)) != null, 15000));
        AppRun.picture(coin[0].getRoot(), "commerce-coin-dialog");
        coin[0].editStampLayout.performClick(); // the dialog's pay row (its binding calls onClickPayButton)
        assertTrue("the paid order's page opens", AppRun.until(() -> opened(main, "action=order_complete"), 15000));
        assertTrue("the issues come with the sync", sync(1002) && sync(1003));
        // 500 coins less the order (89 + 99) less the 10 stamps used.
        assertTrue(credit("{\"username\":\"reader1\"}").contains("\"coins\":322"));
    }

    @Test
    public void aSimilarBookOnTheShelfIsShownAndItsConfirmBuysOn() throws Exception {
        MainActivity main = AppRun.mainScreen();
        assertTrue("reader1's shelf is synced", sync(1001));
        // The audiobook by the series' author, in its category, bought earlier (the test's own call, paid with credited coins).
        credit("{\"username\":\"reader1\",\"coins\":500}");
        String token = ServiceLocator.getUserManager().getUserToken();
        assertTrue(post("https://api.bookstore.example/", "{\"api\":\"Store\",\"method\":\"requestBuyBookAndSubscriptionViaMebCoin\",\"data\":"
                + "{\"token\":\"" + token + "\",\"order\":[{\"book_id\":1009}],\"ignore_similar_book\":1}}").contains("order_complete"));
        buyAll(main);
        ActionBannerBinding[] similar = new ActionBannerBinding[1];
        assertTrue("the similar-book dialog shows", AppRun.until(() -> (similar[0] = binding(main, ActionBannerBinding.class)) != null, 15000));
        AppRun.picture(similar[0].getRoot(), "commerce-similar-book");
        java.util.List<String> texts = AppRun.shownTexts(similar[0].getRoot());
        assertTrue(texts.toString(), texts.contains("Harbour Lights 2") && texts.contains("Voices of the Harbour"));
        similar[0].mSecondaryButton.performClick(); // confirm: the checkout goes on, the similar book ignored
        PayWithMebCoinDialogBinding[] coin = new PayWithMebCoinDialogBinding[1];
        // The audiobook's stamps are on the account, so the coin dialog offers them.
        assertTrue("the coin dialog shows", AppRun.until(() -> (coin[0] = binding(main, PayWithMebCoinDialogBinding.class)) != null, 15000));
        coin[0].editStampLayout.performClick();
        assertTrue("the paid order's page opens", AppRun.until(() -> opened(main, "action=order_complete"), 15000));
        assertTrue("the issues come with the sync", sync(1002) && sync(1003));
    }

    /** The series page's "buy all" (its cover cell's), the picker's buy button, then the cart dialog's coin row. */
    public static void buyAll(MainActivity main) {
        cart(main).payWithCoinContainer.performClick();
    }

    /** The series page's "buy all" (its cover cell's) and the picker's buy button: the cart dialog that offers the coin payment. */
    static DialogSelectBuyBookBinding cart(MainActivity main) {
        main.openUri(RouteFactoryKt.buildSeriesPageUri("Harbour Lights", CacheValue.Companion.of("71"), PageCache.SERIESID, false), null);
        DetailSeriesFragment[] page = new DetailSeriesFragment[1];
        assertTrue("the series page shows", AppRun.until(() -> (page[0] = find(main.getSupportFragmentManager(), DetailSeriesFragment.class)) != null
                && page[0].getPresenter() != null && cover(page[0]) != null, 15000));
        // The cover cell's buy-all button hands its item to the page's presenter (the cell's layout is still bare).
        page[0].getPresenter().onSeriesItemSelected(cover(page[0]));
        View[] buy = new View[1];
        assertTrue("the picker shows", AppRun.until(() -> (buy[0] = view(main, R.id.buyAllSeriesBuy)) != null, 15000));
        AppRun.picture(buy[0], "commerce-series-picker");
        buy[0].performClick();
        DialogSelectBuyBookBinding[] cart = new DialogSelectBuyBookBinding[1];
        assertTrue("the cart dialog offers the coin payment", AppRun.until(() -> (cart[0] = binding(main, DialogSelectBuyBookBinding.class)) != null
                && cart[0].payWithCoinContainer.isShown(), 15000));
        AppRun.picture(cart[0].getRoot(), "commerce-cart-dialog");
        return cart[0];
    }

    /** Whether the main screen started the web checkout on a page whose address holds the text. */
    private static boolean opened(MainActivity main, String text) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        assertFalse("the app crashed back to its launcher", next.getComponent().getClassName().endsWith("AskbookandroidActivity"));
        return String.valueOf(next.getStringExtra("url")).contains(text);
    }

    /** Runs the app's shelf sync until the book is on the shelf. */
    public static boolean sync(int bookId) {
        boolean[] running = {false};
        return AppRun.until(() -> {
            if (ServiceLocator.getMyBookManager().getBook(bookId) != null) {
                return true;
            }
            if (!running[0]) {
                running[0] = true;
                ServiceLocator.getMyBookManager().sync(false, result -> {
                    running[0] = false;
                    return kotlin.Unit.INSTANCE;
                });
            }
            return false;
        }, 15000);
    }

    static DetailSeriesAdapterItem cover(DetailSeriesFragment page) {
        for (Object item : page.getPresenter().getHeaderViewModel().getItemList()) {
            if (item instanceof DetailSeriesAdapterItem) {
                return (DetailSeriesAdapterItem) item;
            }
        }
        return null;
    }

    /** The stand-in's test call: credits the account (or, with no amounts, tells its balance). */
    static String credit(String body) throws Exception {
        return post("https://api.bookstore.example/__test/credit", body);
    }

    static String post(String url, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The roots of what shows: the activity's window and each shown dialog fragment's window. */
    static java.util.List<View> roots(MainActivity main) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        roots.add(main.getWindow().getDecorView());
        collectDialogs(main.getSupportFragmentManager(), roots);
        return roots;
    }

    private static void collectDialogs(FragmentManager fm, java.util.List<View> roots) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    roots.add(d.getWindow().getDecorView());
                }
            }
            if (f.isAdded()) {
                collectDialogs(f.getChildFragmentManager(), roots);
            }
        }
    }

    public static View view(MainActivity main, int id) {
        for (View root : roots(main)) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    static <T extends ViewDataBinding> T binding(MainActivity main, Class<T> type) {
        for (View root : roots(main)) {
            T found = binding(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends ViewDataBinding> T binding(View view, Class<T> type) {
        ViewDataBinding b = DataBindingUtil.getBinding(view);
        if (type.isInstance(b) && view.isShown()) {
            return type.cast(b);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = binding(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
