/*
 * Paging state for one cached store list. A caller marks a fetch with beginNextPage, which reports
 * the next page number, and then records the result with update or updateDefault, which advance
 * the page, clear the fetching flag and store the keys and flags. clearState rewinds to the first
 * page. Being a data class, equals and hashCode cover only constructor properties, so
 * currentPageNumber and cacheVersion take part but sortKey, searchKey, fetching, hasMore and
 * categoryCode do not.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue

data class GetCacheBookData @JvmOverloads constructor(var currentPageNumber: Int = 0,
                                                      var pageCache: PageCache = PageCache.ALL,
                                                      var condition: ContentFilter = ContentFilter.NEW,
                                                      val value: CacheValue = CacheValue.createDefault(),
                                                      val contentType: TypeFilter = TypeFilter.BOOK,
                                                      val isPromotionCache: Boolean = false,
                                                      var cacheVersion: String? = null,
                                                      val resultPerPage: Int = ServerConfig.pageSize,
                                                      val bookCacheType: BookType? = null,
                                                      val campaignId: Int = -1,
                                                      val cacheType: StoreCacheType? = null) {
    var sortKey = ""
    /**
     * Outside this class only update and clearState can change searchKey.
     */
    var searchKey = ""
        private set
    var fetching = false
    var hasMore = false
    val isFetching: Boolean get() = fetching
    val isHasMore: Boolean get() = hasMore

    /** Category code the server gave with the last page of a promotion list. */
    var categoryCode: String? = null

    /**
     * Reports the next page without advancing the counter: from page 0 it returns 1, and
     * currentPageNumber becomes 1 only when update runs.
     */
    fun beginNextPage(): Int {
        fetching = true
        return currentPageNumber + 1
    }

    fun endFetch() {
        fetching = false
    }

    /**
     * Null keys or version keep their previous values, while hasMore is always overwritten and the
     * page always grows by one.
     */
    fun update(hasMore: Boolean = true, sortKey: String? = null, searchKey: String? = null, cacheVersion: String? = null) {
        if (sortKey != null) this.sortKey = sortKey
        if (searchKey != null) this.searchKey = searchKey
        currentPageNumber += 1
        fetching = false
        this.hasMore = hasMore
        if (cacheVersion != null) this.cacheVersion = cacheVersion
    }

    /**
     * update() as the store tabs call it: the first and last sort keys are the sort and search
     * keys of the next page request.
     */
    fun updateDefault(hasMore: Boolean = true, firstSortKey: String? = null, lastSortKey: String? = null, categoryCode: String? = null) {
        // cacheVersion is not passed on, so it keeps its earlier value.
        update(hasMore, firstSortKey, lastSortKey)
        if (categoryCode != null) this.categoryCode = categoryCode
    }

    /**
     * fetching, hasMore and categoryCode are left as they are.
     */
    fun clearState() {
        currentPageNumber = 0
        sortKey = ""
        searchKey = ""
        cacheVersion = null
    }

    /**
     * For promotion caches the id-based page kinds map to their plain kinds, and any other kind
     * becomes PROMOTION.
     */
    init {
        if (isPromotionCache) {
            this.pageCache = when (this.pageCache) {
                PageCache.CATEGORY_ID -> PageCache.CATEGORY
                PageCache.CATEGORY_GROUP_ID -> PageCache.CATEGORY_GROUP
                PageCache.PUBLISHER_ID -> PageCache.PUBLISHER
                else -> PageCache.PROMOTION
            }
        }
    }
}
