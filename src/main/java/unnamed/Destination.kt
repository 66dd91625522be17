package unnamed

/** Where search suggestions land: the search box and its suggestion list. */
interface Destination {
    fun setSearchText(text: String)
    fun showEmpty(keyword: String)
    fun showResults(keyword: String, suggestions: List<SearchSuggestion>, isKeywordEmpty: Boolean)
}
