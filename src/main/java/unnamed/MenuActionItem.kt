/*
 * Sealed menu entries built on CoverImage. ClearCartItem passes a fixed id and uses a localized
 * label, which falls back to English when the string lookup returns null.
 */
package unnamed

import com.belroto.meb.R

sealed class MenuActionItem(bookId: String, isFill: Boolean) : CoverImage(bookId, isFill) {

    class ClearCartItem(isFill: Boolean) :
        MenuActionItem(
            bookId = "Clear My Cart",
            isFill = isFill
        ) {
        override val label = DisplayUtils.getString(R.string.menu_item_clear_my_cart) ?: "Clear My Cart"
    }
}
