/*
 * Immutable value holding a single book id, compared by value.
 */
package unnamed

data class ReaderNavigationData(val bookId: Int)
