/*
 * Passes on the result of adding a book to the cart. If the book was added, onSuccess receives
 * CartState.Added and a BookSelectedEvent with the book's id, name and buying price is tracked.
 * Otherwise onFailure receives EmptyOfState. Cancelling does nothing.
 */
package unnamed

import android.content.Context

class PurchaseConfirmListener(
    private val onFailure: (EmptyOfState) -> Unit,
    private val onSuccess: (CartState) -> Unit,
    private val book: Book2
) : CartManager.CartListener {
    override fun onResult(add: Boolean) {
        if (add) {
            onSuccess(CartState.Added)
            val context: Context = GlobalState.getAppContext()
            AnalyticsTracker.trackEvent(
                context,
                StoreEvent.BookSelectedEvent(
                    book.bookId,
                    book.bookName,
                    book.buyingPrice,
                    StoreEvent.BookSelectedEvent.BookType.BookTypeBook
                )
            )

        } else
            onFailure(EmptyOfState)
    }

    override fun onCancel() {
    }
}
