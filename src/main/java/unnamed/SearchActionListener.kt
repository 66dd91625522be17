package unnamed

/**
 * Callbacks of the single store search: auto-complete replies, result pages and the screen's
 * start and stop. The store answers an auto-complete request as SearchData and a result page as
 * PurchaseCallback; those calls come here.
 */
interface SearchActionListener : SearchData, PurchaseCallback {
    var offset: Int

    fun onSocketStarting(keyword: String)

    fun onKeywordConfirmed(keyword: String)

    fun onSuggestionsLoaded(keyword: String, result: List<SearchSuggestion>, isEnd: Boolean)

    fun onSocketFault(keyword: String)

    fun onFirstLoad(searchKeyword: String, bookItems: List<Book2>, index: Int)

    fun onStart(isVisible: Boolean)

    fun onStop()

    override fun onSuccess(keyword: String, result: List<TermState>) = onSuggestionsLoaded(keyword, result, true)

    override fun onFail(keyword: String) = onKeywordConfirmed(keyword)

    override fun onBuyRequested(orderId: String, books: List<Book2>, flags: Int) = onFirstLoad(orderId, books, flags)

    /** SearchBookErrorHandler's not-found answer: the presenter's not-found state (progress 2). */
    override fun onError(errorCode: String) = onProgressChanged(errorCode, 2)
}
