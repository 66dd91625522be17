/*
 * Maps each book to the store list cell for its kind: series, coming soon or regular.
 */
package unnamed

import androidx.databinding.ObservableInt
import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Map books to store book cell adapter items
 */
fun List<Book2>.mapToStoreBookCellAdapterItem(
        showCheckbox: Boolean = false,
        showWish: Boolean = false,
        bookType: BookType? = null,
        isGrid: Boolean = false,
        source: String? = null,
        allowComingSoon: Boolean = false
): List<IBaseAdapterItemWithDiffCallback> = map { book ->
    // Series Book type
    if (book.isGroupBook) {
        // Group books become a series cell built from the book's series fields. Without a bookType
        // the cell uses BookTypeZero.
        SeriesBookCellItem(
                series = SeriesItem(
                        seriesId = book.seriesId,
                        seriesName = book.seriesName,
                        userIdPublisher = book.publisherId,
                        publisherName = book.publisherName,
                        bookThumbnailPath = book.thumbnailPath.or(),
                        bookId = book.bookId,
                        isCompleted = book.isSeriesIsFinal,
                        issueCount = book.seriesIssueCount,
                        isShopCampaign = book.isShopCampaign
                ),
                isGrid = isGrid,
                type = bookType ?: BookType.BookTypeZero,
                isSelectable = showCheckbox,
                source = source
        )
    } else {
        // Single book
        if (allowComingSoon || book.releaseDate != null) {
            // When allowComingSoon is true, every single book becomes a coming-soon item.
            // Otherwise only books with a non-null releaseDate do, for example a book with
            // releaseDate set and allowComingSoon false.
            ComingSoonBookAdapterItem(
                    book = book
            )
        } else {
             // Each cell gets its own new ObservableInts, seeded from the book's quota counts.
             BookCellItem(
                     book = book,
                     showWish = showWish,
                     isSelectable = showCheckbox,
                     isGrid = isGrid,
                     quotaMaxOrderSuccess = ObservableInt(book.quotaMaxOrderSuccess),
                     quotaUsedOrderSuccess = ObservableInt(book.quotaUsedOrderSuccess),

                     source = source
             ).also { listItem ->
                 if (bookType != null) {
                     // The type is set only when one is given; otherwise the item keeps its own
                     // default.
                     listItem.bookType =  bookType
                 }
             }
        }
    }
}
