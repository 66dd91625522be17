package unnamed

/** The detail page names the cache page kinds (ListCategory2) CacheKeyType when it opens a category page. */
typealias CacheKeyType = ListCategory2
