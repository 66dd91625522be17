/*
 * Stores the dialog's price toggles, custom price field, context, listener and dialog when it is
 * built. On each click it hands all of them, plus the clicked view, to
 * CartManager.saveFlexiblePrice. The listener reads no control itself and keeps no state beyond
 * these references.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * The submit button of the flexible price dialog: saves the chosen price through the cart.
 */
public final class SaveClickListener implements View.OnClickListener {

    public final CartManager cartManager;
    public final Book2 book;
    public final ToggleButton priceOriginal;
    /**
     * The base price is fixed when the listener is built, so a later price change is not seen by
     * its clicks.
     */
    public final double priceBaht;
    public final ToggleButton price3X;
    public final ToggleButton price5X;
    public final ToggleButton priceCustom;
    public final EditText priceEditText;
    public final Context context;
    public final CartManager.CartListener listener;
    public final Dialog dialog;

    public SaveClickListener(CartManager cartManager, Book2 book, ToggleButton priceOriginal, double priceBaht,
            ToggleButton price3X, ToggleButton price5X, ToggleButton priceCustom, EditText priceEditText,
            Context context, CartManager.CartListener listener, Dialog dialog) {
        this.cartManager = cartManager;
        this.book = book;
        this.priceOriginal = priceOriginal;
        this.priceBaht = priceBaht;
        this.price3X = price3X;
        this.price5X = price5X;
        this.priceCustom = priceCustom;
        this.priceEditText = priceEditText;
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The toggles and the field are passed as views, not values, so the callee sees their
        // state at click time, not at construction.
        cartManager.saveFlexiblePrice(book, priceOriginal, priceBaht, price3X, price5X, priceCustom,
                priceEditText, context, listener, dialog, v);
    }
}
