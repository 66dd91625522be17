/*
 * Loads pages of series for a cached store category and sends them to the list view or the state
 * view. The pageModel holds the fetch flag, page number, sort keys, page size and more-pages flag.
 * refresh and loadSeries both read it, and loadSeries returns at once while a fetch is in
 * progress. A success updates pageModel and shows the mapped series. A failure ends the fetch and
 * shows either a whole-screen state on page 0 or inline cells on later pages.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.belroto.meb.store.storecategory.presenter.StoreCacheCategoryPresenterImpl

class StoreCachePagePresenter(
    view: StoreCategoryView,
    pageType: StoreCacheType,
    condition: ListCategory = ListCategory.ALL,
    cacheValue: CacheValue,
    isCached: Boolean = false,
    pageCache: PageCache = PageCache.ALL,
    bookType: TypeFilter,
    keyword: String? = null // not used by this presenter
) : StoreCacheCategoryPresenterImpl(
    view,
    pageType,
    condition,
    cacheValue,
    isCached,
    pageCache,
        bookType = bookType
) {
        /**
         * Pages hold 80 results, and hasMore starts true before any page has loaded. contentType
         * is fixed to BOOK whatever bookType the constructor receives.
         */
        override var pageModel: GetCacheBookData = GetCacheBookData(
                pageCache = pageCache,
                condition = condition,
                value = cacheValue,
                contentType = TypeFilter.BOOK,
                resultPerPage = 80
        ).apply { hasMore = true }

        /**
         * force is ignored, so a forced refresh still does nothing while a fetch is running.
         */
        override fun refresh(force: Boolean) {
                loadSeries()
        }

        fun loadSeries() {
                if (pageModel.isFetching) return

                // The page number and both sort keys are read from pageModel when the request is
                // built. A categoryId that is not numeric counts as 0, so "abc" sends no series
                // ids unless a group id is 0.
                Injection.provideStoreRepository().getSeriesPage(
                        cache = pageCache,
                        cacheBookStatus = cacheValue,
                        cacheVersion = pageModel.condition,
                        page = pageModel.beginNextPage(),
                        limit = pageModel.resultPerPage,
                        moveCacheModel = MoveCachePageWithKeyModel(
                                firstSortKey = pageModel.sortKey,
                                lastSortKey = pageModel.searchKey
                        ),
                        // only the two filtered categories send series ids along
                        conditionCache = when {
                                (cacheValue.categoryId.toIntOrNull() ?: 0) == CategoryGroupId.primary.id ->
                                        Injection.provideSeriesFilter().primaryIds.map { it.toString() }
                                (cacheValue.categoryId.toIntOrNull() ?: 0) == CategoryGroupId.secondary.id ->
                                        Injection.provideSeriesFilter().secondaryIds.map { it.toString() }
                                else -> null
                        }
                ) {
                        // hasMore is set by whether the page came back full: with 80 per page, 80
                        // series mean more may follow, and 79 mean this was the last page.
                        it.onSuccess { model ->
                                pageModel.update(
                                        model.seriesList.size == pageModel.resultPerPage,
                                        model.firstSortKey,
                                        model.lastSortKey
                                )
                                // Each series is mapped as a BookTypeFourteen row with
                                // isDefaultSubscribe set.
                                listView.showSeriesItems(
                                        model.seriesList
                                                .Mapping(isDefaultSubscribe = true ,type = BookType.BookTypeFourteen , isLoadMoreVisible = isLoadMoreVisible),
                                        pageModel.isHasMore
                                )
                        }.onFail { error ->
                                pageModel.endFetch()
                                // Errors other than InternetFail and EmptyItemFail only end the
                                // fetch, with no view change.
                                if (error == UserGetSeriesPage2.Fail.InternetFail) {
                                        // On page 0 the failure goes to the state view. Later
                                        // pages only change the list: the loading cell is hidden
                                        // and an error cell is shown.
                                        if (pageModel.currentPageNumber == 0) {
                                                stateView.showInternetFail()
                                        } else {
                                                listView.hideLoadingCell()
                                                listView.showErrorCell()
                                        }

                                } else if (error == UserGetSeriesPage2.Fail.EmptyItemFail) {
                                        // An empty first page shows the empty state, while an
                                        // empty later page only hides the loading cell.
                                        if (pageModel.currentPageNumber == 0) {
                                                stateView.showEmptyItem()
                                        } else {
                                                listView.hideLoadingCell()
                                        }
                                }
                        }
                }
        }
}
