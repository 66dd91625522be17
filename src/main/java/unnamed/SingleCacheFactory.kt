package unnamed

import androidx.fragment.app.Fragment
import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * Builds the category page of `store:cachecategory` for the page types that open on one of the
 * category's tabs (new, top paid, popular ...).
 */
object SingleCacheFactory {

    /** Ranking periods by index, as the top paid tab offers them. */
    private val periods = listOf(ListCategory.DAY, ListCategory.WEEK, ListCategory.MONTH)

    /**
     * The suffix narrows the page to a tag; a period index picks the ranking period that the
     * page opens on, any other index keeps the condition.
     */
    fun newInstance(
        type: PageType,
        cacheValue: CacheValue,
        pageCache: PageCache,
        name: String,
        isBundle: Boolean,
        bookType: TypeFilter,
        condition: ContentFilter,
        suffix: String?,
        periodIndex: Int
    ): Fragment = StoreMainFragment.newInstance(
        type, cacheValue, pageCache, name, isBundle, bookType,
        periods.getOrNull(periodIndex) ?: ListCategory.fromData(condition.data), suffix, -1
    )
}
