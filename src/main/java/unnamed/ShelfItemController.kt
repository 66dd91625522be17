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
    /** A tap on a shelf cell, its long press (true when handled), and a tap on its overlay. */
    fun onItemClick(item: BaseViewTypedItem)
    fun onItemLongClick(item: BaseViewTypedItem): Boolean
    fun onOverlayClick(item: BaseViewTypedItem)
}
