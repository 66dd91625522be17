/*
 * Search suggestion text, a local-source flag, and the keyword to search with.
 */
package unnamed

data class SearchSuggestion(
    val text: String,
    val isLocal: Boolean,
    val searchKeyword: String,
)
