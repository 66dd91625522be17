/*
 * User actions on book items and a cart; all methods default to empty bodies, so implementers
 * override only what they handle.
 */
package unnamed

interface BookItemActions {
    fun showToast(errorMessage: String) {}

    fun onItemSelected(position: Int) {}

    fun onRefreshRequested() {}
    fun onCancelRequested() {}
    fun onRetryRequested() {}
    fun onQuantityChanged(book: Book2, quantity: Int) {}
    fun onClearRequested() {}
    fun onBookRemoved(book: Book2) {}

    fun onCheckoutRequested() {}


}
