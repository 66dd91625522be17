/*
 * Base for adapter items whose view type is fixed at construction.
 */
package unnamed

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

abstract class BaseViewTypedItem(private val viewType: Int) : IBaseAdapterItemWithDiffCallback {
    fun getViewType() = viewType
}
