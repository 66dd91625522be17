/*
 * Loads promotion books for a cache category page by page, shows them alongside a clock that ticks
 * each second, and maps load failures to error, retry or empty cells. loadMore runs loadPage,
 * which builds paging keys and page details from the loader and cacheValue, then calls the
 * repository. Its success callback stores the returned sort keys in the loader, starts the timer
 * if none exists and binds the books. The timer field and its coroutine are shared with the mapped
 * book models, and onDestroy cancels the coroutine, clears the loader state and drops the timer.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetCachePromotionFail
import com.belroto.meb.store.storecategory.presenter.StoreCacheCategoryPresenterImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StoreCacheCategoryPromotionPresenter(view: StoreCategoryView,
                                           condition: ListCategory,
                                           pageType: StoreCacheType,
                                           cacheValue: CacheValue,
                                           hasSort: Boolean = false,
                                           pageCache: PageCache = PageCache.ALL,
                                           bookType: TypeFilter,
                                           private val filterId: String? = null)
    : StoreCacheCategoryPresenterImpl(view, pageType, condition, cacheValue, hasSort, pageCache, bookType = bookType) {

    private var timerJob: Job? = null
    private var timer: ObservableField<Long>? = null

    /**
     * Paging state for this page: 80 results per request, book content only, promotion caching on.
     * resultPerPage also decides whether another page may follow.
     */
    private val pagingLoader = GetCacheBookData(pageCache = pageCache, condition = condition,
        value = cacheValue, contentType = TypeFilter.BOOK, isPromotionCache = true, resultPerPage = 80)

    override fun onDestroy() {
        // The loop is cancelled before the timer is dropped, so it stops writing to the field.
        timerJob?.cancel()
        pagingLoader.clearState()
        timer = null
        super.onDestroy()
    }

    override fun loadMore(isForceReset: Boolean) {
        loadPage(isForceReset)
    }

    private fun loadPage(isForceReset: Boolean) {
        // Ignores the call while a request is in flight, so a page is never requested twice at
        // once.
        if (pagingLoader.isFetching) return
        val repository = ServiceLocator.storeRepository()
        val pageCache = pagingLoader.pageCache
        val filterIds = this.filterId?.toIntOrNull()?.let { listOf(it) }
        val pageSize = pagingLoader.resultPerPage
        // A forced reset always asks for page 1 with empty sort keys. Otherwise the loader
        // supplies the next page number and its stored keys.
        val pageNumber = if (isForceReset) {
            1
        } else {
            pagingLoader.beginNextPage()
        }
        // A non-numeric cache value sends country 0.
        val cacheCountry = cacheValue.value.toIntOrNull() ?: 0
        val paging = MoveCachePageWithKeyModel(
            firstSortKey = if (isForceReset) "" else pagingLoader.sortKey,
            lastSortKey = if (!isForceReset) pagingLoader.searchKey else "")
        // Only the codeRoot and codeN cache values send page detail ids. Any other value sends an
        // empty list.
        val pageDetails = when (cacheValue.value) {
            CacheValue.codeRoot.value -> {
                ServiceLocator.cacheConfig
                    .codeRootIds()
                    .map { it.toInt().toString() }
            }
            CacheValue.codeN.value -> {
                ServiceLocator.cacheConfig
                    .codeNIds()
                    .map { it.toInt().toString() }
            }
            else -> emptyList()
        }

        repository.userGetCachePromotion(pageCache, paging, pageDetails, filterIds, pageSize, pageNumber,
            cacheCountry, contentType = bookType, onFail = { fail ->
                pagingLoader.endFetch()
                if (fail == UserGetCachePromotionFail.InternetFail) {
                    // Page number 0 means nothing has loaded yet, so the full error view is shown.
                    // After that, the list shows a retry cell instead.
                    if (pagingLoader.currentPageNumber == 0) {
                        errorView.showError()
                    } else {
                        bookListView.hideLoadingCell()
                        bookListView.showRetryCell()
                    }
                } else if (fail == UserGetCachePromotionFail.BookEmpty) {
                    // An empty first page shows the empty cell. An empty later page adds no items
                    // and passes false.
                    if (pagingLoader.currentPageNumber == 0) {
                        bookListView.showEmptyItemCell()
                    } else {
                        bookListView.updateItems(emptyList(), false)
                    }
                }
            }, onSuccess = { books, firstSortKey, lastSortKey, serverCategoryCode ->
                // A missing page list is an empty page.
                val list = books.orEmpty()
                if (isForceReset) {
                    // On reset, results are applied only when the server returns a category code
                    // that differs from the configured one and at least one book. Otherwise the
                    // response changes nothing.
                    if (serverCategoryCode != null && serverCategoryCode != categoryConfig.code()) {
                        if (list.isNotEmpty()) {
                            // onDestroy nulls the timer and cancels its job, so the check below
                            // always starts a new timer and loop.
                            onDestroy()
                            if (timer == null) {
                                startMainCountTimer()
                            }
                            pagingLoader.updateDefault(firstSortKey = firstSortKey,
                                lastSortKey = lastSortKey,
                                categoryCode = serverCategoryCode)
                            // With 80 per page, a page of 80 books allows another load, while 35
                            // marks the last page.
                            updateBookList(list, list.size == pagingLoader.resultPerPage)
                        }
                    }
                } else {
                    if (timer == null) {
                        startMainCountTimer()
                    }
                    pagingLoader.updateDefault(firstSortKey = firstSortKey,
                        lastSortKey = lastSortKey,
                        categoryCode = serverCategoryCode)
                    updateBookList(list, list.size == pagingLoader.resultPerPage)
                }
            })
    }

    /* Update timer every second */
    private fun startMainCountTimer() {
        // The field is seeded with the current time before any tick, so the models bound right
        // after see a value at once.
        timer = ObservableField<Long>(DateTimeUtils.nowWithTimeDiff()
            .time)

        // Only one live ticking loop exists at a time. It keeps running until onDestroy cancels it.
        if (timerJob == null || timerJob?.isCancelled == true) {
            timerJob = GlobalScope.launch {
                while (true) {
                    timer?.set(DateTimeUtils.nowWithTimeDiff()
                        .time)
                    delay(1000)
                }
            }
        }

        timerJob?.start()
    }

    private fun updateBookList(bookList: List<PromotionBook>, canLoadMore: Boolean) {
        if (bookList.isEmpty()) return

        bookList.filter {
            // Records books that have a positive quota not yet used up. Max 10 with used 4 is
            // added. Max 10 with used 10, or max 0, is not.
            it.quotaMaxOrderSuccess > 0 && it.quotaUsedOrderSuccess != it.quotaMaxOrderSuccess
        }.forEach {
            addedBookIds.add(it.bookId)
        }
        // The shared timer field is passed into the mapped models.
        bookListView.bind(bookList.mapToBookModels(timer!!, true, condition),
            bookList.size == pagingLoader.resultPerPage)
        notifyLoaded()
    }
}
