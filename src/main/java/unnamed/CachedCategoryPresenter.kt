/*
 * Loads a cached category's books page by page through the store service and shows each page
 * through the inherited presenter. bookListModel holds the paging state. Each load takes the next
 * page from it and then records whether more pages remain. A filter change triggers another load,
 * and tearing down the view clears the paging state before the superclass runs its own teardown.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.store.storecategory.presenter.StoreCacheCategoryPresenterImpl

class CachedCategoryPresenter(
    view: StoreCategoryView,
    pageType: StoreCacheType,
    cacheValue: CacheValue,
    isCached: Boolean = false,
    pageCache: PageCache = PageCache.ALL,
    bookType: TypeFilter,
    isRefresh: Boolean = false
) :
    StoreCacheCategoryPresenterImpl(
        view,
        pageType,
        ListCategory.NEW,
        cacheValue,
        isCached,
        pageCache,
        bookType = bookType,
        isRefresh = isRefresh
    ) {

    /**
     * Paging state with a page size of 80; cacheType() is called on the superclass while this
     * property is initialised.
     */
    private var bookListModel: GetCacheBookData = GetCacheBookData(
        pageCache = pageCache,
        cacheType = this.cacheType(),
        value = cacheValue,
        contentType = bookType,
        resultPerPage = 80
    )


    /**
     * The isCached argument is ignored; every filter change simply requests the next page.
     */
    override fun onFilterChanged(isCached: Boolean) {
        loadGroupedBooks()
    }

    override fun onDestroyView() {
        bookListModel.clearState()
        super.onDestroyView()
    }

    /**
     * beginNextPage() supplies the page argument. On success a full page of 80 books marks more
     * pages available, while 79 or fewer ends paging. The loading cell is hidden on both success
     * and failure.
     */
    fun loadGroupedBooks() {
        ServiceLocator.storeService().getGroupedBooks(
            bookListModel.pageCache,
            bookListModel.value.value,
            bookListModel.beginNextPage(),
            bookListModel.contentType.data,
            bookListModel.resultPerPage
        ) { result ->
            result.onSuccess {
                // hasMore is judged from the size of this response against the page size.
                bookListModel.update(it.bookList.size >= bookListModel.resultPerPage)
                showBooks(it.bookList, bookListModel.hasMore)
                listView.hideLoadingCell()
            }.onFail {
                listView.hideLoadingCell()
            }
        }
    }
}
