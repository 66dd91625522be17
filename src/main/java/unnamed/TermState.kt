package unnamed

/** A suggestion for a typed search keyword, from the history or the server. */
typealias TermState = SearchSuggestion
