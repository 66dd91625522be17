/*
 * Holds the store's banner pages and their loading and empty flags for a data-bound list row.
 * Callers start with reset or showLoading, then call setBanners with loaded banners or
 * updateEmptyState to derive the flags from the current pages.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreBannerItem(
    val page: ObservableField<List<StorePage>> = ObservableField(listOf()),
) : IBaseAdapterItemWithDiffCallback {
    // -------------------------------------------------------------
    // [read-only] observation properties
    // -- `isLoading` - true if request list
    // -- `empty` - true if the loaded list is empty
    // -------------------------------------------------------------
    val isLoading = ObservableBoolean(true)
    val empty = ObservableBoolean(false)

    override fun getLayoutId(): Int = R.layout.new_store_banner_adapter_item
    /**
     * Any two banner items count as the same item with the same content, so diffing never treats a
     * banner row as changed.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is StoreBannerItem
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = item is StoreBannerItem

    // -------------------------------------------------------------
    // methods
    // -------------------------------------------------------------
    fun reset() {
        showLoading()
        // Clears the pages after the flags are set to loading.
        page.set(emptyList())
    }

    fun showLoading() {
        isLoading.set(true)
        empty.set(false)
    }

    fun updateEmptyState() {
        isLoading.set(false)
        // A null page list counts as not empty.
        empty.set(page.get()?.isEmpty() ?: false)
    }

    fun setBanners(bannerList: List<StoreBanner>) {
        isLoading.set(false)
        // empty is cleared even if fromBanners returns no pages.
        empty.set(false)
        page.set(BannerPages.fromBanners(bannerList))
    }
}
