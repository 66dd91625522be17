package unnamed

/** Posted on the event bus as a book's reader is opened (Navigator.navigateToReader). */
class ReaderStateEvent(val bookId: Int)
