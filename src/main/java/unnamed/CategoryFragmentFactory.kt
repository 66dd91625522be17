package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * Builds the category pages that `store:cachecategory` opens: a list page with the tabs of its
 * page type, or a single cache page without tabs.
 */
object CategoryFragmentFactory {

    fun newListInstance(
        type: PageType,
        cacheValue: CacheValue,
        pageCache: PageCache,
        name: String,
        condition: ContentFilter
    ): Fragment = StoreMainFragment.newInstance(
        type, cacheValue, pageCache, name, false, TypeFilter.BOOK,
        ListCategory.fromData(condition.data), null, -1
    )

    /** A bundle's single page lists the bundle's books, as a popular page does. */
    fun newSinglePageInstance(
        cacheValue: CacheValue,
        pageCache: PageCache,
        isBundle: Boolean,
        condition: ContentFilter
    ): Fragment = StoreCacheCategoryFragment.createPage(
        StoreCacheType.SINGLE_CACHE_PAGE, cacheValue, pageCache, isBundle,
        bookType = TypeFilter.BOOK, keyword = null, page = -1
    )
}
