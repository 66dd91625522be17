/*
 * Cover URL is the thumbnail path, then a size suffix chosen from the cell's cover dimensions,
 * then ".gif"; a missing id becomes -1, and texts pass through textOrDefault.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook

/** Maps a similar book data model to the data model for the dialog. */
fun OrderFailSimilarBook.Book.mapToSimilarBookCellItemViewModel(): SimilarBookCellItem {
     // Width and height dimensions are truncated to Int before the suffix is chosen.
     val storageUrl = BookStorage.getImageSizeSuffix(
            UIUtils.getDimension(R.dimen.dialog_similar_book_cell_cover_width).toInt(),
            UIUtils.getDimension(R.dimen.dialog_similar_book_cell_cover_height).toInt())
  return  SimilarBookCellItem(
           ResourceHelper.orDefault(getBook_id(), -1),
            ResourceHelper.textOrDefault(getBook_name()),
            ResourceHelper.textOrDefault(getBook_thumbnail_path()) + storageUrl + ".gif",
            ResourceHelper.textOrDefault(getBook_author()),
            ResourceHelper.textOrDefault(getBook_publisher()))
}
