/*
 * Keeps a paged list's adapter rows and switches them between content, a trailing loading row, a
 * tap-to-retry row and a single empty row. Each mutator first resets or edits the mutable list and
 * sets the matching flags, then calls notifyData so bound views re-read itemList, which hands out
 * a copy.
 */
package com.belroto.meb.view.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import unnamed.LocalizationHelper
import unnamed.EmptyAdapterItem

open class BaseRecyclerviewAdapterItemViewModel : BaseObservable() {
    val isTapToRetry = ObservableBoolean(false)
    val isEmptyItem = ObservableBoolean(false)
    open val loadingItem = BaseLoadingAdapterItem()
    open val tapToRetryItem: IBaseAdapterItemWithDiffCallback = TapToRetryViewModel(noBackground = false,
            description = LocalizationHelper.getString(R.string.error_description_connection_failure))
    val item = mutableListOf<IBaseAdapterItemWithDiffCallback>()
    open val emptyItem = EmptyAdapterItem()

    val itemList: List<IBaseAdapterItemWithDiffCallback>
        get() = item.toList()

    /**
     * With no new items the list stays empty, and no loading row is added even if showLoadingCell
     * is true.
     */
    open fun updateItem(newItems: List<IBaseAdapterItemWithDiffCallback>, showLoadingCell: Boolean) {
        initItem()
        if (newItems.isNotEmpty()) {
            item.addAll(newItems)
            if (showLoadingCell) {
                item.add(loadingItem)
            }
        }
        notifyData()
    }

    open fun initItem() {
        isTapToRetry.set(false)
        isEmptyItem.set(false)
        item.clear()
    }

    /**
     * Both rows are removed first, so the list ends with exactly one loading row and any retry row
     * is replaced by it.
     */
    open fun updateLoadingCell() {
        item.remove(loadingItem)
        item.remove(tapToRetryItem)
        item.add(loadingItem)
        notifyData()
    }

    open fun hideLoadingCell() {
        item.remove(loadingItem)
        notifyData()
    }

    /**
     * Items passed in stay visible above the retry row.
     */
    fun showTapToRetry(item: List<IBaseAdapterItemWithDiffCallback>) {
        initItem()
        if (item.isNotEmpty()) {
            this.item.addAll(item)
        }
        this.item.add(tapToRetryItem)
        isTapToRetry.set(true)
        notifyData()
    }

    fun showEmptyItemCell() {
        initItem()
        item.add(emptyItem)
        isEmptyItem.set(true)
        notifyData()
    }

    /**
     * Passes NOTIFY_ITEM_LIST_CHANGE (1) to notifyPropertyChanged unless the caller gives another
     * field id.
     */
    fun notifyData(fieldId: Int = NOTIFY_ITEM_LIST_CHANGE) {
        notifyPropertyChanged(fieldId)
    }

    companion object{
        const val NOTIFY_ITEM_LIST_CHANGE = 1
    }
}
