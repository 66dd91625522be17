package unnamed

/**
 * How an order that went through ends.
 */
sealed class PurchaseSuccess {
    /** The book opens at once. */
    object OpenBook : PurchaseSuccess()

    /** The book was added to the shelf. */
    object AddedToShelf : PurchaseSuccess()

    companion object {
        /** A paid purchase opens the book; an owned or free one has only been added to the shelf. */
        fun of(state: PurchaseState): PurchaseSuccess = when (state) {
            PurchaseState.Ok -> OpenBook
            PurchaseState.Cached -> AddedToShelf
        }
    }
}
