package unnamed

/**
 * Callbacks of the single store search: auto-complete replies, result pages and the screen's
 * start and stop.
 */
interface SearchActionListener {
    var offset: Int

    fun onSocketStarting(keyword: String)

    fun onKeywordConfirmed(keyword: String)

    fun onSuggestionsLoaded(keyword: String, result: List<SearchSuggestion>, isEnd: Boolean)

    fun onSocketFault(keyword: String)

    fun onFirstLoad(searchKeyword: String, bookItems: List<Book2>, index: Int)

    fun onStart(isVisible: Boolean)

    fun onStop()
}
