/*
 * Holds a shelf list's items and its loading, empty and error flags for data binding. Each change
 * replaces items with a new list and publishes it in resultLiveData with a Boolean. The flag is
 * false from addItems, showTapToRetry and showProgressItem, and true from prependItems, refresh,
 * showError and showEmpty. The shared progressItem and sectionItem are used as trailing markers,
 * and are moved by equality.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

import java.util.ArrayList

class MyShelfListViewModel(showRefresh: Int) {
    val loading = ObservableBoolean(true)
    val empty = ObservableBoolean(false)
    val errorVisible = ObservableBoolean(false)

    val progressItem = LoadMoreItem()
    val sectionItem = TapToRetryItemViewModel(showRefresh)
    val tapToRetryViewModel = TapToRetryViewModel(true, "")

    var items: List<IBaseAdapterItemViewModel> = emptyList()
    val resultLiveData: ObservableField<Pair<Boolean, List<IBaseAdapterItemViewModel>>> =
        ObservableField()

    /**
     * For example, [a, b, progress] plus [c] with hasMore false becomes [a, b, c]; with hasMore
     * true it becomes [a, b, c, progress].
     */
    fun addItems(items: List<IBaseAdapterItemViewModel>, hasMore: Boolean) {
        val newItems = this.items.toMutableList().apply { remove(progressItem) }
            .toList()
        this.items = ArrayList<IBaseAdapterItemViewModel>().apply {
            addAll(newItems)
            addAll(items)
            if (hasMore) add(progressItem)
        }
        resultLiveData.set(false to this.items)

        loading.set(false)
        errorVisible.set(false)
        empty.set(false)
    }

    /**
     * The copied list shares its elements, so deselect changes the notification items already
     * shown; a trailing progressItem stays at the end.
     */
    fun prependItems(items: List<IBaseAdapterItemViewModel>) {
        val newItems = this.items.toMutableList().apply {
            forEach { element ->
                if (element is NotificationListItem) {
                    element.deselect()
                }
            }
        }
        this.items = ArrayList<IBaseAdapterItemViewModel>().apply {
            addAll(items)
            addAll(newItems)
        }

        loading.set(false)
        errorVisible.set(false)
        empty.set(false)

        resultLiveData.set(true to this.items)
    }

    /**
     * Republishes the current list unchanged.
     */
    fun refresh() {
        resultLiveData.set(true to items)
    }

    fun hasNotificationItems(): Boolean {
        return items.indexOfFirst { it is NotificationListItem } != -1
    }

    /**
     * An empty list gives false, as does isLastItemSection.
     */
    fun isLastItemProgress(): Boolean {
        if (items.isEmpty()) return false
        return items.last() is LoadMoreItem
    }

    fun isLastItemSection(): Boolean {
        if (items.isEmpty()) return false
        return items.last() is TapToRetryItemViewModel
    }

    /**
     * showError and showEmpty both clear the list.
     */
    fun showError() {
        loading.set(false)
        empty.set(false)
        errorVisible.set(true)
        items = emptyList()
        resultLiveData.set(true to items)
    }

    /**
     * Changes only the flags; items are left as they are and nothing is published.
     */
    fun showLoading() {
        loading.set(true)
        empty.set(false)
        errorVisible.set(false)
    }

    fun showTapToRetry() {
        loading.set(false)
        empty.set(false)
        errorVisible.set(false)
        // Removing before adding leaves the retry item last, with only one copy of it.
        items = items.toMutableList().apply {
            remove(progressItem)
            remove(sectionItem)
            add(sectionItem)
        }
        resultLiveData.set(false to items)
    }

    fun showEmpty() {
        loading.set(false)
        empty.set(true)
        errorVisible.set(false)
        items = emptyList()
        resultLiveData.set(true to items)
    }

    fun showProgressItem() {
        // Swaps a trailing retry item for the load-more item.
        items = items.toMutableList().apply {
            remove(sectionItem)
            add(progressItem)
        }
        resultLiveData.set(false to items)
    }
}
