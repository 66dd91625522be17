/*
 * Callbacks for query changes, submission, suggestion clicks and clearing, each given the query.
 */
package unnamed

interface SearchListener {
    fun onQueryChanged(query: String)
    fun onQuerySubmitted(query: String)
    fun onSuggestionClicked(query: String)
    fun onQueryCleared(query: String)
}
