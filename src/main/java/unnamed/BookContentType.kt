package unnamed

/**
 * Content type picked in the advance search: the store's content type filter.
 */
typealias BookContentType = TypeFilter
