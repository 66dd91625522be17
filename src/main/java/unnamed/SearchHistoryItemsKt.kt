package unnamed

/**
 * The saved keywords, newest first as stored, as local suggestion rows.
 */
fun List<String>.toSearchHistoryItems(): List<SearchSuggestionItem> =
    map { SearchSuggestion(text = it, isLocal = true, searchKeyword = "") }.toUiModels()
