/*
 * Gathers the package-level route functions behind one object, so callers reach them as
 * RouteFactory members. Each member passes its arguments unchanged to the top-level function of
 * the same name and returns its result. The create functions turn a navigation URI into a
 * fragment, and the build functions turn screen data into URI text.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.search.StoreSearchInitialData

/**
 * The route table's builders and fragment factories (RouteFactory.kt) under one name, as the
 * navigation URIs call them.
 */
object RouteFactory {
    /**
     * The unnamed. prefix is required here. Without it, the call would resolve to this same member
     * and recurse until the stack overflows.
     */
    fun createDefaultFragment(uri: String): Fragment = unnamed.createDefaultFragment(uri)
    fun createCacheCategoryFragment(uri: String): Fragment = unnamed.createCacheCategoryFragment(uri)
    fun createChangePasswordFragment(uri: String): Fragment = unnamed.createChangePasswordFragment(uri)
    fun createEditFollowFragment(uri: String): Fragment = unnamed.createEditFollowFragment(uri)
    fun createEditProfileFragment(uri: String): Fragment = unnamed.createEditProfileFragment(uri)
    fun createMyCartFragment(uri: String): Fragment = unnamed.createMyCartFragment(uri)
    fun createPickedCommentFragment(uri: String): Fragment = unnamed.createPickedCommentFragment(uri)
    /**
     * The only factory here that can return null; it passes the top-level function's null through.
     */
    fun createPromotionFragment(uri: String): Fragment? = unnamed.createPromotionFragment(uri)
    fun createScannerFragment(uri: String): Fragment = unnamed.createScannerFragment(uri)
    fun createMainSearchFragment(uri: String): Fragment = unnamed.createMainSearchFragment(uri)
    fun createSeeAllShortcutFragment(uri: String): Fragment = unnamed.createSeeAllShortcutFragment(uri)
    fun createSeriesPageFragment(uri: String): Fragment = unnamed.createSeriesPageFragment(uri)
    fun createSettingShortcutFragment(uri: String): Fragment = unnamed.createSettingShortcutFragment(uri)
    fun createStoreSinglePageFragment(uri: String): Fragment = unnamed.createStoreSinglePageFragment(uri)

    fun buildMainSearchUri(data: StoreSearchInitialData): String = unnamed.buildMainSearchUri(data)

    /**
     * These defaults, not the top-level function's, apply to calls made through this object,
     * because every argument is passed on. For example, a caller giving only the four required
     * values gets NEW, BOOK, no bundle, no suffix and no period index.
     */
    fun buildCacheCategoryUri(
        pageName: String, pageCache: PageCache, type: PageType, cacheValue: CacheValue,
        condition: ContentFilter = ContentFilter.NEW, bookType: TypeFilter = TypeFilter.BOOK,
        isBundle: Boolean = false, suffix: String? = null, periodIndex: Int? = null,
    ): String = unnamed.buildCacheCategoryUri(pageName, pageCache, type, cacheValue, condition, bookType, isBundle, suffix, periodIndex)

    fun buildSeriesPageUri(pageName: String, cacheValue: CacheValue, pageCache: PageCache, isBundle: Boolean): String =
        unnamed.buildSeriesPageUri(pageName, cacheValue, pageCache, isBundle)
}
