package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/** A book row of the cloud list: the book's id and the texts every row shows. */
abstract class BaseBookItem(
    val id: Int,
    val title: String,
    val author: String,
    val publisher: String
) : IBaseAdapterItemWithDiffCallback
