package unnamed

/**
 * Forwards books and bookshelfId to a three-argument callback with a fixed type value.
 */
class BookListWithTypeForwarder(
    private val callback: (Int, List<Book2>, Int) -> Unit,
    private val type: Int
) : (List<Book2>, Int) -> Unit {

    override fun invoke(books: List<Book2>, bookshelfId: Int) {
        // The fixed type goes first, ahead of the books and bookshelf id.
        callback.invoke(type, books, bookshelfId)
    }
}
