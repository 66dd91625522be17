package unnamed

/**
 * One suggestion per text, same order; an empty list gives an empty list.
 */
internal inline fun createItems(texts: List<String>, isLocal: Boolean, searchKeyword: String?): List<SearchSuggestion> {
    return createItemList(texts, isLocal, searchKeyword)
}

private inline fun createItemList(texts: List<String>, isLocal: Boolean, searchKeyword: String?): List<SearchSuggestion> {
    return texts.map {
        SearchSuggestion(it, isLocal, searchKeyword.orEmpty())
    }
}
