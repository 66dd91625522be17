package unnamed

/** How a purchase or a free claim ended. */
sealed class PurchaseState {
    /** Paid and done. */
    object Ok : PurchaseState()

    /** The book (or the subscription) is the user's now, without a payment. */
    object Cached : PurchaseState()
}
