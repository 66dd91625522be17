package unnamed

/**
 * Where search suggestions land: the search box and its suggestion list. (Destination.kt holds the
 * navigation targets under that name, so the suggestion actions name this type.)
 */
interface SearchSuggestionDestination {
    fun setSearchText(text: String)
    fun showEmpty(keyword: String)
    fun showResults(keyword: String, suggestions: List<SearchSuggestion>, isKeywordEmpty: Boolean)
}
