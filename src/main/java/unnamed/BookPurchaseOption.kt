/*
 * Describes a one-book purchase choice. It builds a localized description from the book's buying
 * price and adds an owned note when the user already has the book.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

class BookPurchaseOption(var book: Book2, subscription: BookSubscription, var adapter: BindableRecyclerViewAdapter, val owned: Boolean) {

    fun getDescriptionText(): String {
        val firstSection = DisplayUtils.getString(R.string.dialog_subscription_buy_one_book)
        val priceSection = if (isFree()) {
            DisplayUtils.getString(R.string.dialog_subscription_free)
        } else {
            DisplayUtils.getFormattedString(
                R.string.dialog_subscription_not_free, arrayOf(StringResources.formatPrice(
                    book.buyingPrice, 0
                ))
            )
        }

        // Example: an owned book priced 0 gives the buy-one text, the free text and the owned
        // text, joined by single spaces.
        return if (owned) {
            "$firstSection $priceSection ${DisplayUtils.getString(R.string.dialog_subscription_owned)}"
        } else {
            "$firstSection $priceSection"
        }
    }

    /**
     * Any price at or below zero counts as free, so a negative price shows the free text instead
     * of a formatted amount.
     */
    fun isFree(): Boolean {
        return book.buyingPrice <= 0.0
    }
}
