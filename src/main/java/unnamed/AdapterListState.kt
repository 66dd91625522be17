/*
 * Holds the row list of a data-bound adapter and switches it between content, a trailing loading
 * row, a tap-to-retry row and a single empty row. Each full state change starts with initItem,
 * which clears the list and both flags, then rebuilds the list and calls notifyChanged so bindings
 * re-read it; most also republish visibleItems.
 */
package unnamed

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

open class AdapterListState : BaseObservable() {
    val isTapToRetry = ObservableBoolean(false)
    val isEmptyItem = ObservableBoolean(false)
    open val item = mutableListOf<IBaseAdapterItemViewModel>()
    open val emptyItemCell: IBaseAdapterItemViewModel = EmptyItemViewModel()
    open val loadingCell: IBaseAdapterItemViewModel = TagListViewModel()
    open val tapToRetryCell: IBaseAdapterItemViewModel =
        TapToRetryViewModel(false, LocalizationHelper.getString(R.string.error_description_connection_failure))
    val visibleItems = LiveEvent<List<BookDetailPagerItem>>()

    open fun initItem() {
        isTapToRetry.set(false)
        isEmptyItem.set(false)
        item.clear()
    }

    fun showTapToRetry(item: List<IBaseAdapterItemViewModel>) {
        initItem()
        if (item.isNotEmpty()) {
            this.item.addAll(item)
        }
        this.item.add(tapToRetryCell)
        isTapToRetry.set(true)
        notifyChanged()
        updateVisibleItems()
    }

    /**
     * Unlike the other state changes, this leaves visibleItems as it was.
     */
    fun showEmptyItemCell() {
        initItem()
        item.add(emptyItemCell)
        isEmptyItem.set(true)
        notifyChanged()
    }

    open fun hideLoadingCell() {
        item.remove(loadingCell)
        notifyChanged()
        updateVisibleItems()
    }

    /**
     * Dropping the loading and retry rows before appending keeps one loading row last, e.g. [a, b,
     * retry] becomes [a, b, loading].
     */
    open fun updateLoadingCell() {
        item.remove(loadingCell)
        item.remove(tapToRetryCell)
        item.add(loadingCell)
        notifyChanged()
        updateVisibleItems()
    }

    fun updateItem(newItems: List<IBaseAdapterItemViewModel>, addLoadingCell: Boolean) {
        initItem()
        // Empty newItems leaves the list empty, with no loading row even if addLoadingCell is
        // true.
        if (newItems.isNotEmpty()) {
            item.addAll(newItems)
            if (addLoadingCell) {
                item.add(loadingCell)
            }
        }
        notifyChanged()
        updateVisibleItems()
    }

    fun notifyChanged() {
        // data binding field id of the bound property
        notifyPropertyChanged(1)
    }

    fun updateVisibleItems() {
        visibleItems.value = item.mapNotNull { it as? BookDetailPagerItem }
    }
}
