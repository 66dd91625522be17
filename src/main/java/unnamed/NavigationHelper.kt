package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue

/** The fragment navigation of NavigationKt.kt under the name the screens call it by. */
object NavigationHelper {
    fun navigateToEditFollow(fragment: Fragment) = fragment.navigateToEditFollow()

    fun navigateToCacheCategoryPage(fragment: Fragment, pageName: String, cacheValue: CacheValue, pageCache: ListCategory2) =
        fragment.navigateToCacheCategoryPage(pageName, cacheValue, pageCache)

    fun navigateToCachePage(fragment: Fragment, pageName: String, cacheValue: CacheValue, pageCache: ListCategory2,
                            condition: ListCategory, enabled: Boolean, bookType: TypeFilter, extra: String? = null,
                            cacheType: StoreCacheType, index: Int = -1) =
        fragment.navigateToCachePage(pageName, cacheValue, pageCache, condition, enabled, bookType, extra, cacheType, index)
}
