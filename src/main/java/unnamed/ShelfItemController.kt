package unnamed

import androidx.databinding.ObservableBoolean

/**
 * Manages shelf items and the IntValueHolder listeners attached to them.
 */
interface ShelfItemController {
    fun addItem(item: BaseViewTypedItem)
    fun containsItem(item: BaseViewTypedItem?): Boolean
    fun addListener(listener: IntValueHolder?)
    fun removeItem(item: BaseViewTypedItem?)
    fun removeListener(listener: IntValueHolder?)
    /**
     * Returns null when there is no status for that index.
     */
    fun getItemAt(index: Int): DownloadStatus?
    fun getLoadingState(): ObservableBoolean?
}
