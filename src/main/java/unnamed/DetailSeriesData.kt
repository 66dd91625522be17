/*
 * Collects series book cells page by page, splitting each batch of books by seriesIssueId.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

data class DetailSeriesData(
    val resultPerPage: Int,
    var pageNo: Int = 1,
) {
    val pagedItems: MutableMap<Int, List<IBaseAdapterItemWithDiffCallback>> = mutableMapOf()
    val items: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()

    fun addBooks(books: List<Book2>, isStaticDimension: Boolean) {
        val freeBooks = mutableListOf<Book2>()
        val nonFreeBooks = mutableListOf<Book2>()

        books.forEach {
            // Books with seriesIssueId of 100000 or more are appended to items on every call. The
            // rest become pageNo's entry, and only once. Example: two calls with pageNo 1 append
            // both calls' high-id books, while page 1 keeps the first call's entry.
            if (it.seriesIssueId >= 100000) {
                nonFreeBooks.add(it)
            } else {
                freeBooks.add(it)
            }
        }
        items.addAll(
            nonFreeBooks.mapToStoreBookCellAdapterItems(
                isStaticDimension,
                isSeries = true,
            ),
        )
        if (!pagedItems.containsKey(pageNo)) {
            pagedItems[pageNo] = freeBooks.mapToStoreBookCellAdapterItems(
                isStaticDimension,
                isSeries = true,
            )
        }
    }
}
