package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

/**
 * Routes of the list pages opened from pushes and links: a category's new books and a curated
 * list.
 */
object ListPageRoutes {
    fun buildCategoryUri(
        pageName: String, cacheValue: CacheValue, pageCache: PageCache, condition: ContentFilter,
        suffix: String?, isBundle: Boolean, periodIndex: Int,
    ): String = buildNewEntryUri(pageName, cacheValue, pageCache, condition, suffix, isBundle, periodIndex)

    fun buildListUri(listId: Int, listName: String): String =
        buildCacheListUri(listName, CacheValue(listId.toString()), PageCache.LISTID)
}
