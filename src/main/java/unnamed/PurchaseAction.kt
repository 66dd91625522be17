package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.toBusinessModel

/**
 * What the user must choose or confirm before an order goes on.
 */
sealed class PurchaseAction {
    companion object {
        /**
         * What the store asks before buying book, as the buy flow asks it: the subscription's
         * packages to choose from, the book's price to confirm (flexible pricing), or the redeem to
         * confirm. A requirement the buy dialog has no step for gives null.
         */
        fun of(required: AbstractBase5, book: Book2): PurchaseAction? = when (required) {
            is SubscriptionPackageRequired -> required.subscription.toBusinessModel(required.book).let { SelectPackageAction(listOf(it), it) }
            FlexiblePriceRequired -> ConfirmBuyAction(book.priceBaht, book.buyingPrice, null)
            RedeemConfirmRequired -> RedeemAction
            else -> null
        }
    }
}

/** Choose one of the book's subscription packages. */
class SelectPackageAction(val packages: List<BookSubscription>, val selectedPackage: BookSubscription?) : PurchaseAction()

/** Confirm the price: the price before the discount, the amount to pay, the device. */
class ConfirmBuyAction(val priceBefore: Double, val purchaseAmount: Double, val deviceId: String?) : PurchaseAction()

/** Confirm removing the book. */
object RemoveBookAction : PurchaseAction()

/** Choose to redeem with points. */
object RedeemAction : PurchaseAction()
