package unnamed

/** The content type a store request filters by, under the name the store API uses. */
typealias ContentType = TypeFilter
