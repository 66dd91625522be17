/*
 * Formats a book's prices for the subscription dialog. The label shown is the "owned" text, then
 * the "free" text, then the formatted price.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

class BookSubscriptionViewModel(
    var book: Book2,
    subscription: BookSubscription,
    var adapter: BindableRecyclerViewAdapter,
    val owned: Boolean
) {
    /**
     * Both prices are formatted once, at construction, so assigning a new book later leaves them
     * stale while isFree and displayPrice re-read book.
     */
    val buyingPrice = StringResources.formatPrice(book.buyingPrice, 0)
    val redeemPrice = StringResources.formatNumber(book.theOneRedeemPrice, 0)

    val isFree get() = book.buyingPrice <= 0

    /**
     * Owned wins over free: price 0 and owned gives the owned text; price 0 and not owned gives
     * the free text.
     */
    val displayPrice get() =
        (if (isFree) UIUtils.getString(R.string.dialog_subscription_free) else buyingPrice)
            .let { price -> if(owned) UIUtils.getString(R.string.dialog_subscription_owned) else price }
}
