package unnamed

import androidx.lifecycle.LiveData

/**
 * Index of the book in the pager's items, or 0 when it is not there.
 */
fun findBookPosition(dataSource: LiveData<List<BookDetailPagerItem>>, bookId: Int?): Int =
    dataSource.value?.indexOfFirst { it.bookId == bookId }?.takeIf { it >= 0 } ?: 0
