package unnamed

/** The detail page names the cache page kinds (PageCache) CacheKeyType when it opens a category page. */
typealias CacheKeyType = PageCache
