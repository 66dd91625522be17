/*
 * Records one page of search results in the shared search state and reports it to the purchase
 * callback.
 */
package unnamed

/**
 * Handles search result: updates loading state, pagination, and invokes success callback.
 */
class SearchResultHandler(
    private val searchState: StoreSearchState,
    private val keyword: String,
    private val purchaseCallback: PurchaseCallback
) : (Pair<List<Book2>, Int>) -> Unit {

    override fun invoke(result: Pair<List<Book2>, Int>) {
        val (books, totalCount) = result
        searchState.oldSearchKeyword = keyword
        searchState.currentBookCount = searchState.currentBookCount + books.size
        searchState.isLoading = false
        searchState.currentPage = searchState.currentPage + 1
        // Counts accumulate across pages: 20 books and then 15 against a total of 40 leaves 35, so
        // more remain.
        searchState.isHasMore = searchState.currentBookCount < totalCount
        purchaseCallback.onBuyRequested(keyword, books, totalCount)
        // This is cleared only after the callback, so the callback still sees the first-load flag
        // on the first page.
        searchState.isFirstLoad = false
    }
}
