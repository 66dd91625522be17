package unnamed

import androidx.databinding.ObservableBoolean

/**
 * What the buy and more-menu buttons of a book detail page depend on: the user's copy of the book
 * (null when not owned), whether the book is free or wished for, and the user's The 1 card state.
 */
class BookActionState(
    book: Book2?,
    isFree: Boolean,
    inWishList: Boolean,
    val hasTheOnePoint: Boolean,
    val isCardLinked: Boolean,
    val isCardForBook: Boolean
) {
    var book: Book2? = book
        private set

    private val free = ObservableBoolean(isFree)
    private val inWishList = ObservableBoolean(inWishList)

    fun isFree(): ObservableBoolean = free

    fun isInWishList(): ObservableBoolean = inWishList

    /** Reads the user's copy again (a purchase, a sample or a sync may have changed it). */
    fun reloadBook(bookId: Int) {
        book = ServiceLocator.bookRepository().getBook(bookId)
    }
}
