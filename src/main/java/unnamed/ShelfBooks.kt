package unnamed


/** How long the shelf waits after a keystroke in its search before listing again: longer for larger shelves. */
fun drawDelayFor(bookCount: Int): Long = when {
    bookCount < 200 -> 200L
    bookCount < 1000 -> 400L
    else -> 700L
}

/** The copy of a book kept on the shelf (the book itself when the shelf has none). */
fun localBookOf(book: Book): Book = ServiceLocator.getMyBookManager().getBook(book.bookId) as? Book ?: book

/** The book an item stands for; null for a pack, which is several books. */
fun singleBookOf(book: Book): Book? = if (book is BookPack) null else book

/**
 * Books in the order the user picked; the books of a series pack go by their number in the
 * series whatever the order.
 */
fun List<Book>.sortShelfBooks(sortMode: SortMode, packType: PackType? = null): List<Book> =
    if (packType == PackType.SERIES) sortedBy { it.seriesIssueId } else sortBooks(this, sortMode, null).filterIsInstance<Book>()

/** The text of a string resource. */
fun Int.toResString(): String = StringResources.getString(this)
