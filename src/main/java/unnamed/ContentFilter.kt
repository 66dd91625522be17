package unnamed

/** The condition a cached store list is filtered by (new, popular, free...). */
typealias ContentFilter = ListCategory
