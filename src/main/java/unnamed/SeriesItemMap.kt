/*
 * Wraps each series item in a SeriesBookCellItem with the same flags; order is kept.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem

fun List<SeriesItem>.mapSeriesItemToAdapterItem(
    isGrid: Boolean,
    type: BookType,
    fromHome: Boolean
) = map { SeriesBookCellItem(it,isGrid, type, fromHome) }
