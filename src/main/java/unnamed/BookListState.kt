/*
 * Holds a book list's observable flags and items for data binding. replaceItems, showLoading and
 * showEmpty each set loadingVisible and emptyVisible together, so at most one of them is true
 * afterwards.
 */
package unnamed

import androidx.databinding.ObservableBoolean

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

class BookListState {
    val loadingVisible = ObservableBoolean(true)
    val emptyVisible = ObservableBoolean(false)
    val loadMoreVisible = ObservableBoolean(false)
    val items = mutableListOf<IBaseAdapterItemViewModel>()
    /**
     * Starts as the same list object as items, so replaceItems changes it in place until it is
     * reassigned.
     */
    var displayedItems: List<IBaseAdapterItemViewModel> = items
    val retryViewModel = TapToRetryViewModel(true, "")
    fun replaceItems(value: List<IBaseAdapterItemViewModel>) {
        items.clear()
        items.addAll(value)
        loadingVisible.set(false)
        emptyVisible.set(false)
    }

    fun showLoading() {
        loadingVisible.set(true)
        emptyVisible.set(false)
    }

    fun showEmpty() {
        loadingVisible.set(false)
        emptyVisible.set(true)
    }

    /**
     * Returns the last displayed item only if it is a PushNotificationSettingItem, and null for an
     * empty list or any other type.
     */
    val lastFooter: PushNotificationSettingItem?
        get() {
            val displayCount = displayedItems.size
            if (displayCount <= 0) return null
            return displayedItems[displayCount - 1] as? PushNotificationSettingItem
        }
}
