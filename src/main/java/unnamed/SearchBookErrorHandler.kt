/*
 * Turns a search error key into a progress or error call on the purchase callback for the searched
 * keyword, after clearing the loading flag.
 */
package unnamed

class SearchBookErrorHandler(
    private val searchState: StoreSearchState,
    private val purchaseCallback: PurchaseCallback,
    private val keyword: String
) : (String) -> Unit {
    override fun invoke(error: String) {
        searchState.isLoading = false
        // The data-error and unknown-error keys share code 3, and any unlisted key gets code 1.
        when (error) {
            "STOREUsSearchBkErrorData" -> {
                purchaseCallback.onProgressChanged(keyword, 3)
            }
            "STOREUsSearchBkNotFoundBook" -> {
                purchaseCallback.onError(keyword)
            }
            "STOREUsSearchBkUnknownError" -> {
                purchaseCallback.onProgressChanged(keyword, 3)
            }
            else -> {
                purchaseCallback.onProgressChanged(keyword, 1)
            }
        }
    }
}
