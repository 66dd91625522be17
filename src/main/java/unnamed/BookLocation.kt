package unnamed

/**
 * Tells whether a book is shown from the shelf or from the store.
 */
enum class BookLocation {
    BOOK_IN_SHELF,
    BOOK_IN_STORE
}
