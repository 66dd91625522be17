package unnamed

/** The search screen's state (keyword, tab, filter, results) that the view binds. */
typealias FilterState = StoreSearchViewModel
