package unnamed

/**
 * The pages handed to a book detail pager, kept under the key its route carries.
 */
typealias ObjectCache = BookDetailCache

fun BookDetailCache.cache() = items
