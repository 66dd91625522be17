/*
 * Receives purchase events (buy requests, progress per product and error codes) and exposes a
 * StoreSearchState.
 */
package unnamed

interface PurchaseCallback {
    val state: StoreSearchState

    fun onBuyRequested(orderId: String, books: List<Book2>, flags: Int)

    fun onProgressChanged(productId: String, progress: Int)

    fun onError(errorCode: String)
}
