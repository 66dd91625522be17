package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * The "see all shortcuts" page: a searchable list of categories; a tap opens the category or its
 * sub-categories.
 */
interface ISeeAllShortcutView {
    fun clearSearchInput()
    fun onShortcutClick(cacheValue: CacheValue, shortcutName: String, isChild: Boolean, position: Int)
    fun showLoading()
    fun showError()
    fun showEmptyContent()
}

typealias SeeAllShortcutView = ISeeAllShortcutView
