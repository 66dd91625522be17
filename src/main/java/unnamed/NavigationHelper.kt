/*
 * Each method forwards its arguments unchanged to the Fragment extension function of the same
 * name, so screens can call the navigation through one object.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue

/** The fragment navigation of NavigationKt.kt under the name the screens call it by. */
object NavigationHelper {
    fun navigateToEditFollow(fragment: Fragment) = fragment.navigateToEditFollow()

    fun navigateToCacheCategoryPage(fragment: Fragment, pageName: String, cacheValue: CacheValue, pageCache: PageCache) =
        fragment.navigateToCacheCategoryPage(pageName, cacheValue, pageCache)

    /**
     * extra and index default to null and -1, but cacheType after them has no default, so a caller
     * that skips those defaults must pass cacheType by name.
     */
    fun navigateToCachePage(fragment: Fragment, pageName: String, cacheValue: CacheValue, pageCache: PageCache,
                            condition: ListCategory, enabled: Boolean, bookType: TypeFilter, extra: String? = null,
                            cacheType: StoreCacheType, index: Int = -1) =
        fragment.navigateToCachePage(pageName, cacheValue, pageCache, condition, enabled, bookType, extra, cacheType, index)

    /**
     * showAll defaults to false.
     */
    fun navigateToSeriesPage(fragment: Fragment, seriesName: String, seriesId: Int, showAll: Boolean = false) =
        fragment.navigateToSeriesPage(seriesName, seriesId, showAll)

    fun navigateToSearchPage(fragment: Fragment, data: com.belroto.meb.search.StoreSearchInitialData) =
        fragment.navigateToSearchPage(data)
}
