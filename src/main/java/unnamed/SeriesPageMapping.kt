package unnamed

import com.belroto.meb.dataaccess.webservice.store.model.cache.SeriesItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The series of a store series page as grid cells of the given kind. The page lists series the
 * reader can follow (isDefaultSubscribe) and pages on while isLoadMoreVisible; neither changes
 * how one cell looks, so the cells are the plain series cells.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun List<SeriesItem>.Mapping(
    isDefaultSubscribe: Boolean,
    type: BookType,
    isLoadMoreVisible: Boolean
): List<IBaseAdapterItemWithDiffCallback> = map { SeriesBookCellItem(it, isGrid = true, type = type) }
