package unnamed

/**
 * How an order that went through ends.
 */
sealed class PurchaseSuccess {
    /** The book opens at once. */
    object OpenBook : PurchaseSuccess()

    /** The book was added to the shelf. */
    object AddedToShelf : PurchaseSuccess()
}
