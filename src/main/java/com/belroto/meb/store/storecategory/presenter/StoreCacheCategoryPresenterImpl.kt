package com.belroto.meb.store.storecategory.presenter

import android.content.Context
import android.view.View
import com.belroto.meb.R
import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import androidx.lifecycle.MutableLiveData
import unnamed.Book2
import unnamed.BookCellItem
import unnamed.BookDetailArgs
import unnamed.BookDetailPagerUtils
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookListItem
import unnamed.BookListViewModel
import unnamed.BookType
import unnamed.CacheBooksEmpty
import unnamed.CategoryView
import unnamed.ComingSoonBookAdapterItem
import unnamed.GetCacheBookData
import unnamed.ListCategory
import unnamed.PageCache
import unnamed.LocalizationHelper
import unnamed.SeriesBookCellItem
import unnamed.ServerConfig
import unnamed.ServiceLocator
import unnamed.StoreCacheType
import unnamed.StoreCategoryView
import unnamed.TapToRetryBookCellItem
import unnamed.TypeFilter
import unnamed.UiScope
import unnamed.launchTask
import unnamed.mapToStoreBookCellAdapterItems

/**
 * Presenter of a cached store category page (new, top paid, promotion, series, wish list ...): it
 * loads the category's books from the store cache page by page into its book list, opens the book
 * detail pager from a cell, and leaves buying to a BuyBookPresenter on the same view. The page
 * kinds subclass it and page their own lists where the cache call doesn't fit.
 */
open class StoreCacheCategoryPresenterImpl(
    val cacheCategoryView: StoreCategoryView,
    val pageType: StoreCacheType,
    var condition: ListCategory = ListCategory.NEW,
    val cacheValue: CacheValue = CacheValue.ALL,
    val isCached: Boolean = false,
    val pageCache: PageCache = PageCache.ALL,
    val bookType: TypeFilter = TypeFilter.ALL,
    val isRefresh: Boolean = false,
    val isMebBosNetwork: Boolean = false,
    val typeFilter: TypeFilter = bookType,
    val useCache: Boolean = false,
    val isWishList: Boolean = false
) : IStoreCacheCategoryPresenter, IBuyBookPresenter by BuyBookPresenter(cacheCategoryView) {

    private val bookListViewModel = BookListViewModel(BookType.BookTypeZero)

    /** Paging state of the cache list; the page kinds that page otherwise replace it. */
    open var pageModel: GetCacheBookData = GetCacheBookData(resultPerPage = ServerConfig.pageSize)

    /** Whether only the latest (cached) books are shown; the date filter switches it. */
    private var latestOnly = isCached

    /** Ids of the books the page has listed with a quota still open (promotion pages). */
    val addedBookIds = mutableListOf<Int>()

    val categoryConfig = CategoryConfig()

    // The page's screen under the roles the page kinds give it: the whole screen's states, and the
    // list with its loading and retry cells.
    val view: StoreCategoryView get() = cacheCategoryView
    val stateView: StoreCategoryView get() = cacheCategoryView
    val errorView: StoreCategoryView get() = cacheCategoryView
    val listView: BookListViewModel get() = bookListViewModel
    val bookListView: BookListViewModel get() = bookListViewModel

    val context: Context? get() = cacheCategoryView.getContext()

    val isLoadMoreVisible: Boolean get() = pageModel.hasMore

    inner class CategoryConfig {
        /** Code of the category this page was opened for. */
        fun code(): String = cacheValue.value
    }

    fun getStoreCategoryView(): StoreCategoryView = cacheCategoryView

    fun getBookListViewModel(): BookListViewModel = bookListViewModel

    fun cacheType(): StoreCacheType = pageType

    override fun getCategoryView(): CategoryView? = cacheCategoryView

    override fun isBookCellEnabled(): Boolean = true

    open fun isPagingEnabled(): Boolean = true

    open fun isFilterEnabled(): Boolean = true

    override fun getCategoryTitle(category: ListCategory): String = when (category) {
        ListCategory.NEW -> LocalizationHelper.getString(R.string.store_new_entry_title)
        ListCategory.HIT, ListCategory.BESTSELLER -> LocalizationHelper.getString(R.string.store_menu_hit_title)
        ListCategory.FREE -> LocalizationHelper.getString(R.string.store_menu_free_title)
        ListCategory.PROMOTION -> LocalizationHelper.getString(R.string.store_menu_promotion_title)
        ListCategory.RECOMMEND -> LocalizationHelper.getString(R.string.store_recommend_category_title)
        ListCategory.HALLOFFAME -> LocalizationHelper.getString(R.string.halloffame_tablabel)
        else -> ""
    }

    override fun setListCategory(category: ListCategory) {
        condition = category
        refresh()
    }

    override fun onClickFilter(view: View) {
        if (isFilterEnabled()) onFilterChanged(!latestOnly)
    }

    open fun onFilterChanged(isCached: Boolean) {
        latestOnly = isCached
        refresh()
    }

    override fun resetPage() {
        pageModel.clearState()
        pageModel.endFetch()
        bookListViewModel.clearItems()
    }

    open fun refresh() = refresh(true)

    open fun refresh(force: Boolean) {
        if (force) resetPage()
        loadData(force)
    }

    open fun loadMore(isLoadMore: Boolean) {
        if (isPagingEnabled() && pageModel.hasMore) loadData()
    }

    override fun onLoadMore() = loadMore(true)

    override fun onReload() = refresh()

    /**
     * Loads the next page of the category from the store cache; the first page fills the screen,
     * later ones go under the list while the server keeps sending full pages.
     */
    override fun loadData(isRefresh: Boolean) {
        if (pageModel.fetching) return
        val firstPage = pageModel.currentPageNumber == 0
        if (firstPage) cacheCategoryView.showLoading()
        ServiceLocator.getStoreDataSource().getCache2(pageCache, condition, cacheValue, typeFilter, null,
            pageModel.beginNextPage(), pageModel.resultPerPage, emptyList(), pageModel.sortKey.takeIf { it.isNotEmpty() },
            onError = { error ->
                pageModel.endFetch()
                cacheCategoryView.hideLoading()
                when {
                    error == CacheBooksEmpty && firstPage -> cacheCategoryView.showEmptyItem()
                    error == CacheBooksEmpty -> bookListViewModel.hideLoadingCell()
                    firstPage -> cacheCategoryView.showTapToRetry()
                    else -> bookListViewModel.showLoadMoreRetry()
                }
            },
            onSuccess = { result, _, _, lastSortKey, _ ->
                val books = result.orEmpty()
                pageModel.update(isPagingEnabled() && books.size >= pageModel.resultPerPage, lastSortKey)
                cacheCategoryView.hideLoading()
                bookListViewModel.addMoreBooks(books, pageModel.hasMore)
            })
    }

    /** Shows these books in place of the list. */
    fun showBooks(books: List<Book2>, hasMore: Boolean) {
        cacheCategoryView.hideLoading()
        if (books.isEmpty() && !hasMore) cacheCategoryView.showEmptyItem()
        else bookListViewModel.updateItems(books.mapToStoreBookCellAdapterItems(), hasMore)
    }

    /** A page kind that pages itself reports its page loaded. */
    fun notifyLoaded() {
        cacheCategoryView.hideLoading()
    }

    /**
     * Adds the book to the wish list, or takes it out when it is in; the result gives the state
     * the server now holds.
     */
    fun toggleWishList(book: Book2, onResult: (Boolean) -> Unit) {
        UiScope.launchTask { onResult(ServiceLocator.wishListRepository.toggle(book)) }
    }

    override fun addIgnoreBookToServer(bookId: Int?, itemId: Int?, onSuccess: () -> Unit, onFail: () -> Unit) {
        val token = ServiceLocator.readerUserService.getUserToken() ?: return onFail()
        UiScope.launchTask {
            PersonalizeAPI.userAddIgnoreBook(token, listOfNotNull(bookId, itemId))
                .onSuccess { onSuccess() }
                .onFail { onFail() }
        }
    }

    override fun onClickIgnoreBook(item: BookCellItem, index: Int) {
        addIgnoreBookToServer(bookId = item.bookId, onSuccess = {
            bookListViewModel.item.remove(item)
            bookListViewModel.notifyData()
        }, onFail = {
            cacheCategoryView.showError()
        })
    }

    override fun onClickBookCell(item: BookListItem) = openBookDetail(item.bookId)

    override fun onClickGroupBookCell(item: SeriesBookCellItem) = openBookDetail(item.bookId)

    /** Opens the detail pager over the books of the list, at the tapped one. */
    private fun openBookDetail(bookId: Int?) {
        val pages = MutableLiveData<List<BookDetailPagerItem>>(
            bookListViewModel.itemList.filterIsInstance<BookDetailPagerItem>())
        cacheCategoryView.showBookDetail(BookDetailArgs(
            BookDetailViewPagerInitialData(System.currentTimeMillis()),
            BookDetailPagerData(pages, BookDetailPagerUtils.findBookIndex(pages, bookId), this, this)))
    }

    /** The detail pager reached its last book: the list loads on. */
    override fun onIndexChanged(position: Int) {
        val pages = bookListViewModel.itemList.count { it is BookDetailPagerItem }
        if (position >= pages - 1) loadMore(true)
    }

    override fun onClickBookDetailViewPagerTapToRetry() = loadMore(true)

    override fun onClickTapToRetryBookCell(item: TapToRetryBookCellItem) {
        bookListViewModel.updateLoadingCell()
        loadData()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        cacheCategoryView.hideTapToRetry()
        refresh()
    }

    override fun onClickAddToWishList(item: ComingSoonBookAdapterItem) {
        cacheCategoryView.requireLogin {
            toggleWishList(item.book) { item.setWished(it) }
        }
    }

    override fun onResume() {}

    override fun onPause() {}

    open fun onDestroyView() {
        pageModel.endFetch()
    }

    open fun onDestroy() {}
}
