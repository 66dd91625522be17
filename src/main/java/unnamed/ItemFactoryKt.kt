/*
 * Turns each text into a SearchSuggestion that carries the same local flag and keyword, keeping
 * the texts' order, with a null keyword passed on as an empty string.
 */
package unnamed

internal inline fun createItems(texts: List<String>, isLocal: Boolean, searchKeyword: String?): List<SearchSuggestion> {
    return createItemList(texts, isLocal, searchKeyword)
}

/** The same, called on the texts, as the search repository does. */
@JvmName("createItemsOf")
internal fun List<String>.createItems(onlocal: Boolean, keyword: String?): List<SearchSuggestion> =
    createItems(this, onlocal, keyword)

private inline fun createItemList(texts: List<String>, isLocal: Boolean, searchKeyword: String?): List<SearchSuggestion> {
    return texts.map {
        SearchSuggestion(it, isLocal, searchKeyword.orEmpty())
    }
}
