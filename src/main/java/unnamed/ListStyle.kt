package unnamed

/**
 * How a book list page lays out its rows; value is the row type its retry cell reports.
 */
enum class ListStyle(val value: BookType) {
    SERIES(BookType.BookTypeSixteen)
}
