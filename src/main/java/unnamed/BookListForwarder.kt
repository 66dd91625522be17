package unnamed

/**
 * Forwards book list and bookshelfId to a callback.
 */
class BookListForwarder(
    private val callback: (books: List<Book2>, bookshelfId: Int) -> Unit
) : (List<Book2>, Int) -> Unit {
    override fun invoke(books: List<Book2>, bookshelfId: Int) {
        // The books and bookshelf id are passed unchanged.
        callback(books, bookshelfId)
    }
}
