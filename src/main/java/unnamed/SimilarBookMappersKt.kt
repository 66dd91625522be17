package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook

fun OrderFailSimilarBook.mapToSimilarBookPageItemViewModel(): BookPackageItem? {
    // Pairs missing either book are dropped rather than mapped.
    return if (similar_book != null && request_book != null) {
        BookPackageItem(toSimilarBookCellItem(similar_book), toSimilarBookCellItem(request_book))
    } else {
        null
    }
}

fun List<OrderFailSimilarBook>.mapToSimilarBookPageItemViewModels(): List<BookPackageItem> {
    return mapNotNull {
        it.mapToSimilarBookPageItemViewModel()
    }
}
