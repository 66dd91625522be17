package unnamed

/**
 * The state a search screen binds (keyword, tabs, results, advance filter): the search view model
 * under the name SearchView hands it on by.
 */
typealias FilterState = StoreSearchViewModel
