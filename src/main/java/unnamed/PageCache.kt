package unnamed

/** The store page a cached list belongs to (page_cache). */
typealias PageCache = ListCategory2
