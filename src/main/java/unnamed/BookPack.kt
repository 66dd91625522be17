package unnamed

/**
 * Several books of one series or one subscription shown on the shelf as one entry (book id -5).
 * The pack takes its name from the series or subscription and its cover from its latest issue.
 */
class BookPack(
    seriesId: Int,
    subsId: Int,
    bookName: String?,
    publisherId: Int,
    publisherName: String?,
    categoryId: Int,
    categoryName: String?,
    author: String?,
) : Book2(PACK_BOOK_ID, bookName, author, publisherId, publisherName, categoryId, categoryName, 0, "") {

    init {
        setSubsId(subsId)
        setSeriesId(seriesId)
    }

    private var packBooks: List<Book2> = emptyList()

    /** TYPE_SERIES for a series, TYPE_SUBSCRIPTION for a subscription's issues. */
    val packType: Int get() = if (seriesId != 0) TYPE_SERIES else TYPE_SUBSCRIPTION

    /** The series id or the subscription id. */
    val packId: Int get() = if (seriesId != 0) seriesId else subsId

    val books: List<Book2> get() = packBooks

    /** The latest issue (the pack's first book on the shelf). */
    val firstBook: Book2? get() = primaryBook

    /** A pack left with no books is not shown. */
    val isHidden: Boolean get() = packBooks.isEmpty()

    fun addBook(book: Book2) = setBooks(packBooks + book)

    fun addBooks(books: List<Book2>) = setBooks(packBooks + books)

    val list: List<Book2> get() = packBooks

    /** The books by issue, latest first. */
    val sortedBooks: List<Book2>
        get() = packBooks.sortedWith(compareByDescending<Book2> { it.seriesIssueId }.thenByDescending { it.bookId })

    /** The latest issue: its cover and dates stand for the pack. */
    val primaryBook: Book2? get() = sortedBooks.firstOrNull()

    val totalCount: Int get() = packBooks.size

    /** The latest issue number, by which packs are ordered. */
    val displayOrder: Int get() = primaryBook?.seriesIssueId ?: 0

    fun setBooks(books: List<Book2>) {
        packBooks = books.toList()
        primaryBook?.let {
            thumbnailPath = it.thumbnailPath
            thumbnailEdition = it.thumbnailEdition
            fileType = it.fileType
        }
    }

    companion object {
        /** The book id that marks a pack among books. */
        const val PACK_BOOK_ID = -5
        const val TYPE_SERIES = 1
        const val TYPE_SUBSCRIPTION = 2
    }
}
