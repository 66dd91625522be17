package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * A tab root screen whose presenter follows its pages: the contact screen (notifications, with
 * their delete and settings) and the store tabs (buffet and search results), which load their
 * sections and open what the user taps. Each screen answers the calls of its own kind; the others
 * do nothing on it.
 */
interface ContactRootView : BookListView {
    fun showDeleteNotificationDialog() {}
    fun openNotificationSettings() {}

    fun showLoading() {}
    override fun hideLoading() {}
    fun showError(message: String) {}
    fun showBundleNotAvailable() {}

    /** Drops the loaded sections, so the tab shows them loading again. */
    fun resetContent() {}
    fun stopRefreshing() {}
    fun clearViewModel(isSwitchFaceTo: Boolean) {}
    fun showBookDetail(data: BookDetailArgs) {}
    /** The store tab's list model, which the tab presenter's section loader fills. */
    fun storeTabData(): StoreTabViewModel? = null
    fun gotoCacheCategoryPage(cacheValue: CacheValue, pageCache: PageCache, pageName: String, extra: String?) {}
}
