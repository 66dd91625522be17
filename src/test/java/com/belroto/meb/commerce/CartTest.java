/*
 * Tests the cart page against books stored through CartManager.addToCart. Two books of 150 and 45
 * go into the ServiceLocator cart, so the page must show both names and "Total 195". Clicking the
 * row of 1007 must leave "Total 150" and one item. row finds that row by walking the view tree for
 * its data binding.
 */
package com.belroto.meb.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belroto.meb.AppRun;
import com.belroto.meb.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BaseMyCartItemBinding;
import unnamed.Book2;
import unnamed.CartManager;
import unnamed.StoreNavigationKt;
import unnamed.ServiceLocator;

/** The cart page lists what CartManager.addToCart stored, with the total, and a row's remove button takes it out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {

    /**
     * The cart is reached through ServiceLocator and outlives the test, so it is emptied for the
     * next one.
     */
    @After
    public void emptyCart() {
        ServiceLocator.getShoppingCart().clearAll();
    }

    @Test
    public void cartListsStoredBooksWithTotalAndRemoves() {
        MainActivity main = AppRun.mainScreen();
        CartManager cart = ServiceLocator.getShoppingCart();
        cart.addToCart(main, book(1004, "The Orchard Year", 150.0, "9780000010041"), null);
        cart.addToCart(main, book(1007, "Sky Kite Adventures", 45.0, "9780000010072"), null);
        // The cart page is opened by the navigation URI that buildMyCartIntent puts in its extra,
        // not by starting that Intent.
        main.openUri(StoreNavigationKt.buildMyCartIntent(main).getStringExtra("activity_navigation_uri"), null);
        View root = main.getWindow().getDecorView();
        assertTrue("both books and the total show", AppRun.until(() -> BuyBookTest.shows(root, "The Orchard Year")
                && BuyBookTest.shows(root, "Sky Kite Adventures") && BuyBookTest.shows(root, "Total 195"), 15000));
        AppRun.picture(root, "commerce-cart");
        BaseMyCartItemBinding row = row(root, 1007);
        assertNotNull(row);
        // In this row the quantityButton is the control whose click takes the book out.
        row.quantityButton.performClick();
        assertTrue("the removed book leaves the list and the total", AppRun.until(() -> !BuyBookTest.shows(root, "Sky Kite Adventures")
                && BuyBookTest.shows(root, "Total 150"), 15000));
        // The store's item list is checked too, not only what the page shows.
        assertEquals(1, cart.getItems().size());
    }

    /** A store book as the store's lists hand it on (this app's cart keys books by their article code). */
    private static Book2 book(int id, String name, double price, String articleCode) {
        Book2 book = new Book2(id, name, "", 1, "", 4, 1, price, "", 1);
        // Each book gets its own article code, so the two books are kept as two entries.
        book.setArticleCode(articleCode);
        return book;
    }

    /**
     * Depth-first search for the first shown view whose binding is a cart row for the book id;
     * isShown leaves out hidden rows, and null means no shown row has that id.
     */
    private static BaseMyCartItemBinding row(View view, int bookId) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof BaseMyCartItemBinding && view.isShown()
                && ((BaseMyCartItemBinding) binding).mItemModel.getBookModel().getBookId() == bookId) {
            return (BaseMyCartItemBinding) binding;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BaseMyCartItemBinding found = row(((ViewGroup) view).getChildAt(i), bookId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
