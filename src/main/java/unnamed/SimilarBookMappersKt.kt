/*
 * Converts failed-order similar-book records into page items that pair the similar and requested
 * book cells, dropping records that lack either book.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook

fun OrderFailSimilarBook.mapToSimilarBookPageItemViewModel(): BookPackageItem? {
    return if (similar_book != null && request_book != null) {
        // The similar book's cell is passed first and the requested book's cell second.
        BookPackageItem(similar_book.mapToSimilarBookCellItemViewModel(), request_book.mapToSimilarBookCellItemViewModel())
    } else {
        null
    }
}

fun List<OrderFailSimilarBook>.mapToSimilarBookPageItemViewModels(): List<BookPackageItem> {
    return mapNotNull {
        it.mapToSimilarBookPageItemViewModel()
    }
}
