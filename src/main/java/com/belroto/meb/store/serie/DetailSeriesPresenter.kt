/*
 * Shows a series's books in pages. loadPageIfNeeded asks storeManager for pager.pageNo, and the
 * callback, run on the UI scope, builds the top, promotion and header cells once and adds the
 * books to pager. refreshItemList then appends that page to bookItems and pushes the combined list
 * to the adapter and the view. When isRefreshing is set, pages are walked from pageCount down to 1
 * instead of from 1 up. After each page, the ids of books whose order quota is not used up are
 * sent to a promotion check, and its answer is written onto the matching book cells.
 */
package com.belroto.meb.store.serie

import android.view.View
import com.belroto.meb.dataaccess.webservice.store.model.UserCheckPromotionAPIData.PromotionListByBookId
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks.Fail
import com.belroto.meb.search.StoreSearchInitialData
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookComingsoonPresenter
import com.belroto.meb.store.bookdetail.BookDetailViewPagerInitialData
import com.belroto.meb.store.buybook.BuyBookPresenter
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.TextCallback
import unnamed.UiScope
import unnamed.launchTask
import unnamed.BackgroundScope
import unnamed.Book2
import unnamed.BookCellItem
import unnamed.TapToRetryBookCellItem
import unnamed.BookDetailPagerUtils
import unnamed.BookDetailPagerData
import unnamed.BookDetailPagerItem
import unnamed.BookInCloudUpdatedEvent
import unnamed.BookListItem
import unnamed.BookListViewModel
import unnamed.BookStore
import unnamed.BookStoreView
import unnamed.ComingSoonBookAdapterItem
import unnamed.ContentType
import unnamed.DefaultScope
import unnamed.DividerItem
import unnamed.BookDetailArgs
import unnamed.GlobalState
import unnamed.GroupBookModel
import unnamed.GroupBookModelItem
import unnamed.IgnorableBookViewModel
import unnamed.IoScope
import unnamed.ListStyle
import unnamed.LiveEvent
import unnamed.OwnedBooks
import unnamed.PageCache
import unnamed.DetailSeriesData
import unnamed.PositionListener
import unnamed.ReaderControl
import unnamed.ServiceLocator
import unnamed.ShareData
import unnamed.SyncState
import unnamed.SyncStateEvent
import unnamed.ViewModelBookInfoFollow
import kotlinx.coroutines.launch
import unnamed.mapToStoreDetailSeriesCallAdapterItem
import unnamed.mapToTapSeriesCellAdapterItem
import org.greenrobot.eventbus.Subscribe
import unnamed.subscribeBus
import unnamed.toDoubleOrDefault
import unnamed.toIntOrDefault
import unnamed.unsubscribeBus

/**
 * Buying, follow dialogs and share dialogs are delegated to presenters built from the same view.
 * This class handles paging, the list cells and the click callbacks.
 */
class DetailSeriesPresenter(
    private val view: BookStoreView,
    private val seriesId: String,
    pageCacheString: String,
    private var isOwnedSeries: Boolean,
    private val storeManager: OwnedBooks = ServiceLocator.provideStoreManager(),
    private val myBookManager: BookStore = ServiceLocator.provideMyBookManager()
) : IDetailSeriesPresenter, IBuyBookPresenter by BuyBookPresenter(view),
    IDialogFollowPresenter by DialogFollowPresenter(view, true),
    IDialogSharePresenter by DialogSharePresenter(view, true),
    PositionListener, TextCallback, IStoreBookComingsoonPresenter {
    /**
     * Created from the first successful page and kept after that. Every list built here places it
     * after the promotion items and before the books.
     */
    private var headerItem: IBaseAdapterItemWithDiffCallback? = null
    /**
     * Blocks overlapping loads. loadPageIfNeeded sets it; refreshItemList or a failed request
     * clears it.
     */
    private var isLoading = false
    private var hasNextPage = false
    /**
     * When true, pages are loaded in descending order and each page's items are reversed.
     * setSortOldToNew sets it.
     */
    private var isRefreshing = false
    private var showPromotion = false
    private var followViewModel: ViewModelBookInfoFollow? = null
    private var shareViewModel: ShareData? = null
    private var hasSubscriptionAccess: Boolean = false
    private var selectedIndex = 0
    /**
     * Parsed once from the constructor string and passed unchanged to every getGroupedBooks call.
     */
    private var pageCache: PageCache = PageCache.fromString(pageCacheString)
    private var topItems: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()
    private var promotionItems: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()
    /**
     * Holds the books shown so far, in display order. Pages are appended one at a time, and a
     * re-sort clears it.
     */
    private var bookItems: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()
    /**
     * Holds only the BookDetailPagerItem cells of the adapter list. It is handed to the detail
     * pager, so later pages reach it too.
     */
    private val bookCellsLiveData: LiveEvent<List<BookDetailPagerItem>> = LiveEvent()
    /**
     * Set from the first page's issueCount. Until then, 1 makes ascending paging stop after page
     * 1.
     */
    private var pageCount: Int = 1
    private var pager = DetailSeriesData(80)
    private var adapter = BookListViewModel(ListStyle.SERIES.value)
    /**
     * Filled per page by collectQuotaBookIds and emptied only after a successful promotion check.
     */
    private val bookIdsWithQuota = mutableListOf<Int>()

    private fun addTopItem(series: GroupBookModel) {
        // The count excludes books already in pager. For example, issueCount 30 with 10 pager
        // items gives 20, and a null issueCount counts as 0.
        val groupBook = series.copy(issueCount = (series.issueCount ?: 0) - pager.items.size)
        topItems.add(groupBook.mapToStoreDetailSeriesCallAdapterItem(showPromotion, this))
        topItems.add(DividerItem())
    }

    private fun refreshItemList() {
        val itemList = mutableListOf<IBaseAdapterItemWithDiffCallback>()
        val list = mutableListOf<IBaseAdapterItemWithDiffCallback>()
        // In reverse order the pages are loaded from the last one backwards
        if (isRefreshing) {
            // Reversing the page before appending keeps the list in step with the backwards walk
            // through pages.
            itemList.addAll(pager.pagedItems[pager.pageNo] ?: emptyList())
            itemList.reverse()
            bookItems.addAll(itemList)
        } else {
            bookItems.addAll(pager.pagedItems[pager.pageNo] ?: emptyList())
        }
        // This must run before pageNo moves, because hasNextPage is judged on the page just added.
        updateHasNextPage()
        list.addAll(topItems)
        list.addAll(promotionItems)
        if (headerItem != null) {
            list.add(headerItem!!)
        }
        list.addAll(bookItems)
        // Moves pageNo to the neighbouring page for the next request. Descending order ends at 0,
        // which loadPageIfNeeded treats as having no more pages.
        if (isRefreshing) {
            pager.pageNo = pager.pageNo - 1
        } else {
            pager.pageNo = pager.pageNo + 1
        }
        isLoading = false
        // While fewer than 20 books are listed and pages remain, the next page is requested
        // instead of publishing. The adapter is updated only once the count is reached or pages
        // run out. isLoading was cleared just above, so this nested call passes the guard.
        if (bookItems.size < 20 && hasNextPage)
            refresh()
        else {
            adapter.updateItem(list, hasNextPage)
            view.updateItems(adapter.itemList)
        }
        // Runs even when another page was requested, so the detail pager sees the adapter list as
        // it currently stands.
        refreshBookCells()
    }

    private fun refreshBookCells() {
        bookCellsLiveData.setValue(adapter.itemList.filterIsInstance<BookDetailPagerItem>())
    }

    private fun addPromotionItems(series: GroupBookModel) {
        val groupBook = series.copy(issueCount = (series.issueCount ?: 0) - pager.items.size)
        if (pager.items.isNotEmpty()) {
            // For example, with the header cell plus 3 items listed and 5 pager items, drop(3)
            // appends the last 2.
            if (promotionItems.isEmpty()) {
                promotionItems.add(
                    groupBook.mapToTapSeriesCellAdapterItem(
                        true
                    )
                )
            }
            // This adds only the pager items not listed yet; the header cell is the list's first
            // entry, so the others match the items added before.
            promotionItems.addAll(pager.items.drop(promotionItems.size - 1))
        }
    }

    /**
     * The flag chooses the direction: descending starts at pageCount, ascending at 1. Pages
     * already in pager.pagedItems are shown again without a network request.
     */
    override fun setSortOldToNew(isLoading: Boolean) {
        this.isRefreshing = isLoading
        bookItems.clear()
        pager.pageNo = if (this.isRefreshing) pageCount else 1
        refresh()
    }

    override fun onIndexChanged(adapterPosition: Int) {
        // selectedIndex is the adapter position of the first book pager cell, recorded when a book
        // cell was clicked.
        view.scrollToPosition(adapterPosition + getSelectedIndex())
    }

    private fun setHeaderItemFromBook(series: GroupBookModel) {
        val groupBook = series.copy(issueCount = (series.issueCount ?: 0) - pager.items.size)
        // Only the first call creates the header. Every call refreshes the list, so each
        // successful page is published through this method.
        if (headerItem == null)
            headerItem = groupBook.mapToTapSeriesCellAdapterItem(false)
        refreshItemList()
    }

    private fun checkBookPromotion() {
        // The check runs in the background and the prices are applied on DefaultScope. If the same
        // book id appears twice, the later promotion replaces the earlier one in the map. A
        // failure is ignored.
        BackgroundScope.launch {
            storeManager.checkPromotion(bookIdsWithQuota)
                .onSuccess {
                    DefaultScope.launch {
                        it.promotion_list_by_book_id?.let { promotions ->
                            val promotionMap =
                                HashMap<Int, PromotionListByBookId>()
                            promotions.forEach { promotion ->
                                promotion.bookId?.let { bookId ->
                                    promotionMap[bookId.toInt()] = promotion
                                }
                            }
                            applyPromotionPrices(adapter.itemList, promotionMap)
                        }
                        // The ids are cleared only on success, so ids from a failed check are sent
                        // again together with the next page's ids.
                        bookIdsWithQuota.clear()
                    }
                }
                .onFail { }
        }
    }

    /**
     * Divides issueCount by resultPerPage and rounds up. For example, 45 books with 20 per page
     * gives 45 % 20 = 5, so 2 + 1 = 3 pages. A null issueCount counts as one full page.
     */
    private fun updatePageCount(series: GroupBookModel) {
        // Number of pages, rounded up
        val resultPerPageCount = series.issueCount ?: pager.resultPerPage
        pageCount =
            if (resultPerPageCount % pager.resultPerPage != 0) ((series.issueCount
                ?: pager.resultPerPage) / pager.resultPerPage) + 1 else (series.issueCount
                ?: pager.resultPerPage) / pager.resultPerPage
    }

    override fun refresh() {
        loadPageIfNeeded()
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun onRefresh() {
        subscribeBus()
    }

    override val headerViewModel: BookListViewModel
        get() = this.adapter

    override fun onLoadMore() {
        unsubscribeBus()
    }

    /**
     * The book list is loaded by series name on the IO scope. The picker is shown only when
     * GlobalState is not initialized; otherwise the subscription dialog is dismissed.
     */
    override fun onSeriesItemSelected(viewModel: DetailSeriesAdapterItem) {
        viewModel.model.seriesName?.let { it ->
            view.showLoading()
            IoScope.launch {
                val sortedSeries = storeManager.loadBookList(it)
                DefaultScope.launch {
                    view.hideLoading()
                    if (GlobalState.initialized) {
                        view.dismissSubscriptionDialog()
                    } else {
                        view.showSeriesBookPicker(it, sortedSeries)
                    }
                }
            }
        }
    }

    /**
     * With no internet on page 1, the whole screen shows an error. On later pages, the current
     * list is rebuilt with a tap-to-retry cell so the loaded books stay visible.
     */
    private fun handleGroupedBooksFail(it: Fail) {
        when (it) {
            Fail.InternetFail -> {
                if (pager.pageNo == 1) {
                    view.showError()
                } else {
                    val itemsList = mutableListOf<IBaseAdapterItemWithDiffCallback>()
                    itemsList.addAll(topItems) // Add TopItems
                    itemsList.addAll(promotionItems) // Add promotions
                    if (headerItem != null)
                        itemsList.add(headerItem!!) // Add HeaderItems
                    itemsList.addAll(bookItems)
                    adapter.showTapToRetry(itemsList)
                    refreshBookCells()
                }
            }

            // Every other failure kind goes the same way: an empty view on page 1, otherwise the
            // loading cell is removed.
            Fail.BooksEmpty,
            Fail.InvalidPageCache,
            Fail.InvalidOption,
            Fail.InvalidTargetPageNO,
            Fail.InvalidResultPerPage,
            Fail.InvalidInputBundleType,
            Fail.InvalidContentType,
            -> showEmptyOrHideLoading()
        }
    }

    /**
     * A null text becomes an empty author name.
     */
    override fun onText(str: String?) = onAuthorSelected(str.orEmpty())

    /**
     * hasSubscriptionAccess comes from the most recently loaded page.
     */
    override fun onAuthorSelected(authorName: String) {
        val initData = StoreSearchInitialData(
            "authorName",
            authorName,
            isOwnedSeries,
            hasSubscriptionAccess
        )
        view.openSearch(initData)
    }

    private fun updateHasNextPage() {
        hasNextPage =
            if (isRefreshing) pager.pageNo != 1 else pager.pageNo != pageCount
    }

    fun isOwnedSeries(): Boolean {
        return this.isOwnedSeries
    }

    fun loadPageIfNeeded() {
        // pageNo 0 is reached only by stepping down past page 1.
        if (isLoading || pager.pageNo == 0) {
            return
        }
        isLoading = true
        // Pages cached before a re-sort are shown again directly. refreshItemList clears
        // isLoading.
        if (pager.pagedItems.containsKey(pager.pageNo) &&
            pager.pageNo <= pageCount
        ) {
            refreshItemList()
            return
        }
        storeManager.getGroupedBooks(
            pageCache,
            seriesId,
            pager.pageNo,
            ContentType.BOOK.data,
            pager.resultPerPage
        ) { result ->
            // The store answers on an IO thread; the page's views are changed on the main thread.
            UiScope.launch { result
                .onSuccess { groupBook ->
                    if (groupBook.bookList.isNullOrEmpty()) {
                        view.onSeriesNotFound()
                    } else {
                        val authorNameList = groupBook.bookList[0].author
                        val containSlash = authorNameList.contains("/")
                        val containComma = authorNameList.contains(",")
                        // Access is false when the first book's author text contains "/" or ",".
                        hasSubscriptionAccess = !(containSlash || containComma)
                        val book = groupBook.bookList[0]
                        // The group's series name and id are copied onto the first book, with ""
                        // and 0 for null, because the follow view model and the title read them
                        // from that book.
                        book.seriesName = groupBook.seriesName ?: ""
                        book.seriesId = groupBook.seriesId ?: 0
                        followViewModel = ViewModelBookInfoFollow(book)

                        shareViewModel =
                            ShareData(
                                groupBook.seriesName ?: "",
                                seriesId,
                                false
                            )
                        followViewModel?.let {
                            initFollow(seriesId, it)
                        }

                        // An empty pagedItems means this is the first page loaded, so the page
                        // count and the top cell are built only once.
                        if (pager.pagedItems.isEmpty()) {
                            updatePageCount(groupBook)
                            addTopItem(groupBook)
                        }
                        // The books must be added to pager before the next two calls, because both
                        // subtract pager.items.size, and setHeaderItemFromBook publishes the list.
                        pager.addBooks(groupBook.bookList, isOwnedSeries())
                        addPromotionItems(groupBook)
                        setHeaderItemFromBook(groupBook)
                        view.hideLoading()
                        view.setTitle(book.seriesName)
                        collectQuotaBookIds(groupBook.bookList)
                    }
                }
                .onFail {
                    // pageNo is left unchanged, so a retry asks for the same page again.
                    isLoading = false
                    handleGroupedBooksFail(it)
                    view.hideLoading()
                } }
        }
    }

    override fun onClickBookCell(viewModel: BookListItem) {
        // Gives -1 when the list holds no book pager cell.
        val index = adapter.itemList
            .indexOfFirst { it is BookDetailPagerItem }
        setSelectedIndex(index)
        val initialData = BookDetailViewPagerInitialData(System.currentTimeMillis())
        // Finds the clicked book's position in the shared cell list, so the detail pager can open
        // on it.
        val addressBookCellGroup = BookDetailPagerUtils.indexOfBook(bookCellsLiveData, viewModel.bookId)
        val data =
            BookDetailPagerData(bookCellsLiveData, addressBookCellGroup, this, this)
        val event =
            BookDetailArgs(initialData, data)
        view.onDataEvent(event)
    }

    override fun onClickBookDetailViewPagerTapToRetry() {
        onClickTapToRetryBookCell(adapter.tapToRetryItem)
    }

    override fun onClickButtonFollow() {
        view.showFollowDialog(followViewModel)
    }

    override fun onClickButtonShare() {
        view.showShareDialog(shareViewModel)
    }

    override fun onClickCategory(book: Book2) {
        view.openCategory(book.categoryId, book.categoryName)
    }

    override fun onClickCloseButton() {
        view.navigateBackOutOfBookDetail()
    }

    override fun onClickDialogSortBook(view: View, item: GroupBookModelItem) {
        this.view.showSortMenu(view, item)
    }

    override fun onClickPublisher(book: Book2) {
        view.openPublisher(book.publisherId, book.publisherName, book.isAudio)
    }

    override fun onClickTapToRetryBookCell(model: TapToRetryBookCellItem) {
        // Removes the loading or retry cell, then requests the same pageNo again.
        adapter.hideLoadingCell()
        refreshBookCells()
        refresh()
    }

    override fun onClickIgnoreBook(viewModel: IgnorableBookViewModel, position: Int) {

    }

    override fun onClickWishButton(v: View?) {

    }

    override fun onClickAddToWishList(item: ComingSoonBookAdapterItem) {
        // The toggle's result sets the item's wished state.
        UiScope.launchTask { item.setWished(ServiceLocator.wishListRepository.toggle(item.book)) }
    }

    @Subscribe
    fun onCloudUpdate(event: BookInCloudUpdatedEvent) {
        adapter.notifyData()
    }

    @Subscribe
    fun onSyncMyBook(event: SyncStateEvent) {
        // Only a finished sync that ended in the completed state refreshes the list.
        if (event.isSyncFinish && event.state == SyncState.CompletedState) {
            adapter.notifyData()
        }
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view.reload()
        refresh()
    }

    fun setSelectedIndex(t: Int) {
        this.selectedIndex = t
    }

    private fun collectQuotaBookIds(data: List<Book2>) {
        if (data.isEmpty()) return

        val booksWithQuota = ArrayList<Book2>()

        for (book in data) {
            // A book qualifies when it has a maximum above 0 that is not used up. For example, max
            // 5 with 2 used qualifies, max 5 with 5 used does not, and max 0 never does. The check
            // still runs when no book qualifies.
            if (book.quotaMaxOrderSuccess > 0 && book.quotaUsedOrderSuccess != book.quotaMaxOrderSuccess) {
                booksWithQuota.add(book)
            }
        }
        for (book in booksWithQuota) {
            bookIdsWithQuota.add(book.bookId)
        }
        checkBookPromotion()
    }

    private fun applyPromotionPrices(
        data: List<IBaseAdapterItemWithDiffCallback>?,
        promotionMap: HashMap<Int, PromotionListByBookId>
    ) {
        // Only cells that are both ReaderControl and BookListItem, with an id in the map, receive
        // the promotion's quota and price values through these setters.
        data?.forEach { item ->
            if (item is ReaderControl) {
                (item as? BookListItem)?.let {
                    val promotion = it.bookId?.let { id -> promotionMap[id] }
                    if (promotion != null) {
                        item.setLineSpacing(promotion.quotaMaxOrderSuccess.toIntOrDefault())
                        item.setPageIndex(promotion.quotaUsedOrderSuccess.toIntOrDefault())
                        item.setBrightness(promotion.promotionPriceBaht.toDoubleOrDefault())
                    }
                }
            }
        }
    }

    private fun showEmptyOrHideLoading() {
        // An empty view is shown only on page 1. Later pages just drop the loading cell and keep
        // the books already shown.
        if (pager.pageNo == 1) view.showEmptyItem()
        else adapter.hideLoadingCell()
    }
}
