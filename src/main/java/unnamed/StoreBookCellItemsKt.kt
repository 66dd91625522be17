package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * Books of a result page (search, tag search, series) as grid cells: series books as series cells,
 * unreleased books as coming-soon cells, the rest as book cells. Promotion quotas travel with each
 * cell, so shouldShowPromotion needs no further mapping here.
 */
fun List<Book2>.mapToStoreBookCellAdapterItems(
    isStaticDimension: Boolean = false,
    isSearchResult: Boolean = false,
    shouldShowPromotion: Boolean = false,
    isSeries: Boolean = false
): List<IBaseAdapterItemWithDiffCallback> =
    mapToStoreBookCellAdapterItem(isGrid = isStaticDimension || isSearchResult || isSeries || shouldShowPromotion)

fun mapToStoreBookCellAdapterItems(books: List<Book2>): List<IBaseAdapterItemWithDiffCallback> =
    books.mapToStoreBookCellAdapterItems()
