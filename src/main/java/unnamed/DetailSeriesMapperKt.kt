/*
 * Maps a group of books to a series-detail adapter item, with the author and category taken from
 * the group's first book.
 */
package unnamed

import com.belroto.meb.store.serie.DetailSeriesAdapterItem
import com.belroto.meb.store.serie.DetailSeriesPresenter

fun GroupBookModel.mapToStoreDetailSeriesCallAdapterItem(
    isAvailable: Boolean,
    detailSeriesPresenter: DetailSeriesPresenter
): DetailSeriesAdapterItem {
    // Precondition: bookList must be non-empty, because element 0 is read directly; isAvailable is
    // passed on as isBundle.
    val author = this.bookList[0].author
    val category = this.bookList[0].categoryName
    return DetailSeriesAdapterItem(
        model = this,
        nameAuthor = author,
        categoryName = category,
        isBundle = isAvailable,
        presenter = detailSeriesPresenter
    )
}
