package unnamed

import androidx.lifecycle.LiveData

/**
 * A value that screens read and observe, such as the books a detail pager pages through.
 */
typealias ValueHolder<T> = LiveData<T>

/**
 * Index of the book in the pager's items, or 0 when it is not there.
 */
fun findBookPosition(dataSource: ValueHolder<List<BookDetailPagerItem>>, bookId: Int?): Int =
    dataSource.value?.indexOfFirst { it.bookId == bookId }?.takeIf { it >= 0 } ?: 0

