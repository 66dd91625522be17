package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentArguments
import com.belroto.meb.store.bookdetail.BookDetailFragmentData

/** A promotion row that gives a book (the promotion's free item) that the user can open. */
typealias BookPromotionItem = PromotionFreeBookItem

/** The detail page data of this book; the audio flag comes from the book itself. */
fun Book2.toBookDetailData(isAudio: Boolean): BookDetailFragmentData =
    BookDetailFragmentData(BookDetailFragmentArguments(bookId = bookId, isBundle = false), this)
