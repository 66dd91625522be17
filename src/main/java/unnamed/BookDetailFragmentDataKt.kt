package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentArguments
import com.belroto.meb.store.bookdetail.BookDetailFragmentData

/** What the detail screen opens with for this book: its id, and the book itself so the page can show it before loading. */
fun Book2.toBookDetailFragmentData(): BookDetailFragmentData =
    BookDetailFragmentData(BookDetailFragmentArguments(bookId = bookId, isBundle = false), this)
