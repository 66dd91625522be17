package unnamed

/**
 * Handles search suggestion results.
 * Shows empty message or results based on whether suggestions are found.
 */
class ListResultHandler(
    private val destination: SearchSuggestionDestination,
    private val keyword: String?
) : (List<SearchSuggestion>) -> Unit {

    override fun invoke(suggestions: List<SearchSuggestion>) {
        val kw = keyword ?: ""
        if (suggestions.isEmpty()) {
            // An empty list always shows the empty view, even when the keyword is blank.
            destination.showEmpty(kw)
        } else {
            // The flag is true for both a null and an empty keyword.
            destination.showResults(kw, suggestions, keyword.isNullOrEmpty())
        }
    }
}
