package unnamed

/** A book as a key (its id, and whether it is an audio book), as the book detail page names it. */
typealias BookKey = com.belroto.meb.store.bookdetail.BookKey
