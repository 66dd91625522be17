package unnamed

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialDataHolder

/**
 * What the book detail pager opens with: the key its data is cached under and the pager data
 * (the books and the position to start at).
 */
class BookDetailArgs(val cacheKey: BookDetailViewPagerInitialData, val cacheData: BookDetailPagerData) {

    companion object {
        /** A pager of the one book the fragment data names. */
        @JvmStatic
        fun create(data: BookDetailFragmentData): BookDetailArgs {
            val books = LiveEvent<List<BookDetailPagerItem>>()
            books.value = listOf(BookDetailViewPagerInitialDataHolder(fragmentData = data))
            return BookDetailArgs(BookDetailViewPagerInitialData(System.currentTimeMillis()), BookDetailPagerData(books, 0))
        }

        @JvmStatic
        fun create(bookId: Int): BookDetailArgs = create(BookDetailFragmentData.create(bookId))

        // The names the callers use for the two.
        @JvmStatic fun fromBookId(bookId: Int) = create(bookId)
        @JvmStatic fun forBookId(bookId: Int) = create(bookId)
        @JvmStatic fun forBook(bookId: Int) = create(bookId)
        @JvmStatic fun from(data: BookDetailFragmentData) = create(data)
        @JvmStatic fun fromData(data: BookDetailFragmentData) = create(data)
        @JvmStatic fun fromFragmentData(data: BookDetailFragmentData) = create(data)
        @JvmStatic fun actionToBookDetail(data: BookDetailFragmentData) = create(data)
    }
}
