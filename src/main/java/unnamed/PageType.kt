package unnamed

/** The kind of store list page a route opens. */
typealias PageType = StoreCacheType
