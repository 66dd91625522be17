/*
 * Pages the My Cloud book list from myCloudManager into the view's shelf view model, lets the user
 * open a book pack, and moves, deletes or restores books through myBookManager. The view model
 * holds the shared state. selectedBooks collects every page loaded so far. books is non-null only
 * while a pack is open, and then starts with backButtonBook. booksLiveData is what is displayed,
 * and sortOrder and sortIndex take the server's book count. renderChapter must attach the view
 * first, since every shelf method does nothing while view is null. Network actions are gated
 * through handleEinkActionRequirementWiFi on E-ink and NetworkUtil elsewhere, and pagination calls
 * are forwarded to an EinkViewPagerPresenterImpl.
 */
package com.belroto.meb.myshelf.mycloud

import android.view.View
import com.belroto.meb.R
import com.belroto.meb.util.NetworkUtil
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import com.belroto.meb.view.eink.ContentType
import com.belroto.meb.view.eink.EinkViewPagerPresenterImpl
import com.belroto.meb.view.eink.IEinkPaginationView
import com.belroto.meb.view.eink.IEinkViewPagerPresenter
import unnamed.AppConfig
import unnamed.Book2
import unnamed.BookPack
import unnamed.BookStore
import unnamed.CoverImage
import unnamed.DisplayUtils
import unnamed.EditMode
import unnamed.ManageMyCloudAction
import unnamed.MenuItemAction
import unnamed.MoveDestination
import unnamed.MyCloudBackItem
import unnamed.MyCloudBookItem
import unnamed.MyCloudBookPackItem
import unnamed.MyCloudManager
import unnamed.ReviewListPresenter
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.MyCloudLoadFailure
import unnamed.WifiConnectingView
import unnamed.ifTrue

class MyCloudPresenter(val myCloudManager: MyCloudManager = ServiceLocator.myCloudManager, val myBookManager: BookStore = ServiceLocator.myBookManager) : ReviewListPresenter, IEinkViewPagerPresenter {

    // Placeholder item placed first in a book pack list to show the back button
    companion object {

        /**
         * Because it sits at index 0 of books, pack headers use list.size, and performBookAction
         * subtracts one from the pack size when it sets the subtitle.
         */
        val backButtonBook: Book2 = Book2(-6).apply {
            bookName = "backButton"
            author = "backButton"
            publisherName = "backButton"
            buyDate = "backButton"
            priceBaht = 0.0
            priceCover = 0.0
            rating = 0.0
        }
    }

    /**
     * Set by renderChapter and cleared by onDestroy.
     */
    private var view: WifiConnectingView? = null
    /**
     * Set before a page request and cleared in the result callback on failure, on success or on an
     * offset mismatch, and by clearSearchAndReload; while true, loadFirstPage sends nothing.
     */
    private var loading = false
    private val paginationPresenter = EinkViewPagerPresenterImpl(ContentType.MY_CLOUD)
    /**
     * Page number of the top-level list, saved by showReview and restored with showStep on leaving
     * a pack; it stays 1 until a pack has been opened.
     */
    private var savedPosition = 1

    /**
     * After confirmation this calls myBookManager.loadLocalBooks: failure shows its message and
     * success clears the list and reloads from offset 0. Retry visibility is on while the call
     * runs and is turned off in both callbacks. Without a network only hideDialog runs.
     */
    fun confirmDeleteAllFree() {
        val showDialog: () -> Unit = {
            view?.showConfirmDialog("Confirm delete all free books from My Cloud", "คุณต้องการที่จะลบหนังสือฟรีทั้งหมดออกจาก My Cloud หรือไม่", "Cancel", "Delete Forever") {
                view?.setRetryVisible(true)
                myBookManager.loadLocalBooks({
                    view?.setRetryVisible(false)
                    view?.showMessage(it)
                }) {
                    view?.setRetryVisible(false)
                    clearSearchAndReload()
                }
            }
        }
        if (AppConfig.isEink) {
            view?.handleEinkActionRequirementWiFi({
                view?.hideDialog()
            }, showDialog)
        } else if (!NetworkUtil.isNetworkAvailable) {
            view?.hideDialog()
        } else {
            showDialog()
        }
    }

    /**
     * index is a position in the displayed list, so an out-of-range index or a missing view
     * returns quietly. A pack counts as free only if every book has priceBaht at or below 0.0.
     * Prices 0.0 and 0.0 move straight to CloudSync, while 0.0 and 35.0 need the warning confirmed
     * first. An empty pack passes all and moves without asking.
     */
    fun deleteBookAt(index: Int) {
        val book = view?.getShelfViewModel()?.booksLiveData?.value?.getOrNull(index) ?: return
        val deleteAction: () -> Unit = {
            val books = if (book is BookPack) {
                book.books
            } else {
                listOf(book)
            }
            val freeBookPack = books.all { it.priceBaht <= 0.0 }
            if (freeBookPack) {
                performBookAction(index, MoveDestination.CloudSync)
            } else {
                view?.showConfirmDialog("Warning", "หนังสือเล่มนี้ไม่ใช่หนังสือฟรี คุณแน่ใจหรือว่าจะลบหนังสือเล่มนี้ออกจาก My Cloud ซึ่งหากลบแล้วจะไม่สามารถกู้กลับมาได้อีก", "Cancel", "Delete Forever") {
                    performBookAction(index, MoveDestination.CloudSync)
                }
            }
        }
        if (AppConfig.isEink) {
            view?.handleEinkActionRequirementWiFi({
                view?.hideDialog()
            }, deleteAction)
        } else if (!NetworkUtil.isNetworkAvailable) {
            view?.hideDialog()
        } else {
            deleteAction()
        }
    }

    /**
     * books gets a copy of list with the placeholder at 0, and booksLiveData gets a further copy,
     * so a three-book pack shows four items while the header count stays 3.
     */
    fun showBooks(headerText: String, list: List<Book2>) {
        val v = view ?: return
        v.getShelfViewModel().let {
            it.books = list.toMutableList().also { it.add(0, backButtonBook) }
            it.booksLiveData.value = it.books?.toList().orEmpty()
            v.setHeader(headerText, list.size)
            v.dismissDialog()
            v.showEmptyState()
        }
    }

    /**
     * Returns to the top-level list built from selectedBooks, with sortIndex as the header count.
     * If a move inside a pack set editing, the flag is cleared and a full reload runs instead.
     * Later pages pass showEmpty false, so only the first page calls showEmptyState.
     */
    private fun applySearchFilter(showEmpty: Boolean = true) {
        val v = view ?: return
        v.getShelfViewModel().let {
            if (it.editing == true) {
                it.editing = false
                clearSearchAndReload()
                return
            }
            it.books = null
            it.booksLiveData.value = it.selectedBooks.toList()
            val title = it.title.value
            v.setHeader(if (!title.isNullOrEmpty()) StringResources.getString(R.string.mybook_base_header_search_result, title) else DisplayUtils.getString(R.string.mybook_base_header_my_cloud_all), it.sortIndex)
            v.dismissDialog()
            // True only when no query is set and nothing is displayed.
            v.setProgressVisible(title.isNullOrEmpty() && it.booksLiveData.value.isNullOrEmpty())
            showEmpty.ifTrue {
                v.showEmptyState()
            }
        }
    }

    /**
     * Requests the page after those already held. With 20 books loaded and sortOrder 45, offset is
     * 20; once 45 are held, or while loading is set, nothing is sent. sortOrder is null before the
     * first response, so only loading can block the first request.
     */
    private fun loadFirstPage() {
        view?.handleEinkActionRequirementWiFi(null) {
            val v = view
            val offset = v?.getShelfViewModel()?.selectedBooks?.size ?: 0
            val sortOrder = v?.getShelfViewModel()?.sortOrder
            val query: String = v?.getShelfViewModel()?.title?.value.orEmpty()
            if (sortOrder != null && offset >= sortOrder || loading) return@handleEinkActionRequirementWiFi
            loading = true
            v?.setProgressVisible(false)
            v?.setButtonEnabled(false)
            v?.setCancelable(true)
            myCloudManager.loadBooksPage(query, offset) { result ->
                val model = view?.getShelfViewModel()
                // Ignore results of a request that no longer matches the current search or page
                if (query != model?.title?.value.orEmpty()) return@loadBooksPage
                // A response for an older offset is dropped, for example one arriving after
                // clearSearchAndReload emptied selectedBooks, and loading is cleared so a new
                // request can start.
                if (offset != model?.selectedBooks?.size ?: 0) {
                    loading = false
                    return@loadBooksPage
                }
                // Empty closes the view, Loading shows the header with count 0, and Error enables
                // the button; any other failure only clears loading and cancelable.
                result.fold({ failure ->
                    loading = false
                    view?.let {
                        it.setCancelable(false)
                        when (failure) {
                            MyCloudLoadFailure.Empty -> it.close()
                            MyCloudLoadFailure.Loading -> {
                                it.setHeader(if (query.isNotEmpty()) StringResources.getString(R.string.mybook_base_header_search_result, query) else DisplayUtils.getString(R.string.mybook_base_header_my_cloud_all), 0)
                                it.setProgressVisible(query.isEmpty())
                            }
                            is MyCloudLoadFailure.Error -> it.setButtonEnabled(true)
                            else -> {
                            }
                        }
                    }
                }, { data ->
                    model?.selectedBooks?.addAll(data.bookList)
                    // sortOrder becomes the stop limit checked at the top of loadFirstPage, and
                    // sortIndex becomes the header count; with bookCount 45, paging stops at 45
                    // items.
                    model?.sortOrder = data.bookCount
                    model?.sortIndex = data.bookCount
                    loading = false
                    view?.let {
                        it.setCancelable(false)
                        // offset == 0 limits showEmptyState to the first page.
                        applySearchFilter(offset == 0)
                        if (data.bookCount == 0 && query.isEmpty()) {
                            it.setProgressVisible(true)
                        } else if (data.bookCount > model?.selectedBooks?.size ?: 0) {
                            it.setCancelable(true)
                        }
                    }
                })
            }
        }
    }

    /**
     * The page number is read before showStep(1), so leaving the pack can return to it.
     */
    override fun showReview(viewModel: MyCloudBookPackItem) {
        savedPosition = view?.getPageNumber() ?: 1
        view?.showStep(1)
        showBooks(viewModel.title, viewModel.sortedBooks)
    }

    override fun showReviewList(item: MyCloudBackItem) {
        view?.showStep(savedPosition)
        applySearchFilter()
    }

    override fun onClickBookItem(view: View) {
    }

    override fun onClickDownload(view: View) {
    }

    override fun onClickMenu() {
    }

    override fun onClickShelf() {
    }

    override fun onClickSearch() {
    }

    /**
     * Reloads only when no response has set sortOrder yet, so a list that is already loaded is
     * kept.
     */
    override fun setSwipeEnabled(enabled: Boolean) {
        if (enabled) {
            if (view?.getShelfViewModel()?.sortOrder == null) {
                clearSearchAndReload()
            }
        }
    }

    override fun retry() {
        clearSearchAndReload()
    }

    override fun renderChapter(view: WifiConnectingView?) {
        this.view = view
    }

    /**
     * Routes the view's cancel listener to onManageMyCloudActionSelected.
     */
    override fun refreshView() {
        view?.setOnCancelListener(this::onManageMyCloudActionSelected)
    }

    /**
     * The query is cleared before clearCache, so the banner is hidden and the reload is
     * unfiltered.
     */
    override fun onStart() {
        val shelf = view?.getShelfViewModel()
        shelf?.title?.value = ""
        clearCache()
    }

    /**
     * Only DeleteAllFree and RestoreAll start a dialog; other actions are ignored.
     */
    override fun onStop() {
        view?.setOnConfirmListener {
            when (it) {
                is MenuItemAction.DeleteAllFree -> confirmDeleteAllFree()
                is MenuItemAction.RestoreAll -> confirmRestoreAll()
                else -> {
                }
            }
        }
    }

    /**
     * A null item returns without action; like hideReview, this ends in deleteBookAt, while
     * removeReview and showCommentList end in moveBookAt.
     */
    override fun updateComment(viewModel: MyCloudBookItem?) {
        deleteBookAt(viewModel?.position ?: return)
    }

    /**
     * Returns true only for the two menu actions it starts, and false for anything else, null
     * included.
     */
    override fun handleLink(menuItem: CoverImage?): Boolean {
        when (menuItem) {
            is MenuItemAction.DeleteAllFree -> {
                confirmDeleteAllFree()
                return true
            }
            is MenuItemAction.RestoreAll -> {
                confirmRestoreAll()
                return true
            }
            else -> {
            }
        }
        return false
    }

    override fun removeReview(viewModel: MyCloudBookPackItem?) {
        moveBookAt(viewModel?.orderNo ?: return)
    }

    /**
     * Handled only while a pack is open; at top level it returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        if (view?.getShelfViewModel()?.books != null) {
            view?.showStep(savedPosition)
            applySearchFilter()
            return true
        }
        return false
    }

    override fun refreshBooks() {
    }

    override fun isLoading(): Boolean = loading

    /**
     * The pagination methods below pass straight to paginationPresenter.
     */
    override fun onClickNextPage(viewPagination: EinkPaginationRecyclerView) {
        paginationPresenter.onClickNextPage(viewPagination)
    }

    override fun onClickPrevPage(viewPagination: EinkPaginationRecyclerView) {
        paginationPresenter.onClickPrevPage(viewPagination)
    }

    override fun onClickShowTheOnePoint() {
    }

    override fun onSubscribeBus() {
        paginationPresenter.onSubscribeBus()
    }

    override fun onUnsubscribeBus() {
        paginationPresenter.onUnsubscribeBus()
    }

    override fun setEinkPaginationView(paginationView: IEinkPaginationView?) {
        paginationPresenter.setEinkPaginationView(paginationView)
    }

    override fun setTypeId(id: Int) {
        paginationPresenter.setTypeId(id)
    }

    /**
     * Requests the next page without clearing what is already loaded.
     */
    override fun onClickRecyclerViewItemTapToRetry() {
        loadFirstPage()
    }

    override fun onDestroy() {
        view = null
    }

    /**
     * A null sortOrder removes the stop limit and an empty selectedBooks makes the next offset 0.
     * applySearchFilter shows the emptied list before any reload. A request starts through ifTrue
     * only when loadingLiveData holds a value, and loading is forced false first so a pending flag
     * cannot block it.
     */
    private fun clearSearchAndReload() {
        val model = view?.getShelfViewModel() ?: return
        model.sortOrder = null
        model.sortIndex = null
        model.selectedBooks.clear()
        applySearchFilter()
        model.loadingLiveData.value?.ifTrue {
            loading = false
            loadFirstPage()
        }
    }

    override fun clearCache() {
        // The banner is visible only while the search query is non-empty.
        view?.let { it.getShelfViewModel()?.let { m2 -> m2.isBannerVisible?.set(m2.title?.value?.isNotEmpty() == true) } }
        clearSearchAndReload()
    }

    override fun showCommentList(viewModel: MyCloudBookItem?) {
        moveBookAt(viewModel?.position ?: return)
    }

    /**
     * Paging applies only to the top-level list, so the call is ignored inside a pack.
     */
    override fun loadNextPage() {
        if (view?.getShelfViewModel()?.books == null) {
            loadFirstPage()
        }
    }

    /**
     * Uses the same network gate as deleteBookAt but skips the price check, moving to
     * MoveDestination.Active.
     */
    fun moveBookAt(index: Int) {
        if (AppConfig.isEink) {
            view?.handleEinkActionRequirementWiFi({
                view?.hideDialog()
            }, {
                performBookAction(index, MoveDestination.Active)
            })
        } else if (!NetworkUtil.isNetworkAvailable) {
            view?.hideDialog()
        } else {
            performBookAction(index, MoveDestination.Active)
        }
    }

    /**
     * Moves the item at index, or each book of a pack, from MoveDestination.Deleted to
     * destination. On success the local lists are patched rather than reloaded: sortIndex drops by
     * the number of books moved, and sortOrder drops by one only at top level or when a pack is
     * emptied.
     */
    private fun performBookAction(index: Int, destination: MoveDestination) {
        val book = view?.getShelfViewModel()?.booksLiveData?.value?.getOrNull(index) ?: return
        val movingBooks = if (book is BookPack) {
            book.books
        } else {
            listOf(book)
        }
        view?.setRetryVisible(true)
        myBookManager.moveBook(movingBooks, MoveDestination.Deleted, destination, {
            view?.setRetryVisible(false)
            view?.showMessage(it)
        }, {
            view?.let {
                val book1 = it.getShelfViewModel()
                // Moving a three-book pack at top level with both counts at 45 leaves sortIndex 42
                // and sortOrder 44.
                book1.sortIndex = book1.sortIndex?.minus(movingBooks.size)
                val shelf = book1.books ?: book1.selectedBooks
                shelf.remove(book)
                // editing makes the next applySearchFilter, when the pack is left, reload the
                // whole list.
                if (book1.books != null) book1.editing = true
                // Inside a book pack only the back button item is left
                val onlyBackButtonLeft = book1.books != null && shelf.size == 1 && shelf.first() == backButtonBook
                if (book1.books == null || onlyBackButtonLeft)
                    book1.sortOrder = book1.sortOrder?.minus(1)
                // A pack [back, b] becomes [back] after removing b, so applySearchFilter runs,
                // sees editing and reloads. Otherwise the subtitle is the pack size minus the
                // placeholder, or sortIndex at top level.
                if (shelf.isNotEmpty() && (book1.books == null || !onlyBackButtonLeft)) {
                    book1.booksLiveData.value = shelf
                    it.setHeader(subtitle = book1.books?.size?.minus(1) ?: book1.sortIndex)
                } else applySearchFilter()
                it.setRetryVisible(false)
            }
        })
    }

    fun onManageMyCloudActionSelected(action: ManageMyCloudAction) {
        // Any other action is ignored.
        if (action == EditMode.EditModeOff) confirmRestoreAll()
        else if (action == EditMode.EditModeOn) confirmDeleteAllFree()
    }

    /**
     * Follows the same flow as confirmDeleteAllFree, but the confirmed action calls
     * myBookManager.loadBooks.
     */
    fun confirmRestoreAll() {
        val showDialog: () -> Unit = {
            view?.showConfirmDialog("Confirm restore all books to My Shelf", "Are you sure that you want to restore all books to My Shelf?\n คุณต้องการที่จะกู้หนังสือทั้งหมดกลับมาที่ My Shelf หรือไม่", "Cancel", "Restore All") {
                view?.setRetryVisible(true)
                myBookManager.loadBooks({
                    view?.setRetryVisible(false)
                    view?.showMessage(it)
                }) {
                    view?.setRetryVisible(false)
                    clearSearchAndReload()
                }
            }
        }
        if (AppConfig.isEink) {
            view?.handleEinkActionRequirementWiFi({
                view?.hideDialog()
            }, showDialog)
        } else if (!NetworkUtil.isNetworkAvailable) {
            view?.hideDialog()
        } else {
            showDialog()
        }
    }

    /**
     * Reloads the list from offset 0.
     */
    override fun hideLoading() {
        clearSearchAndReload()
    }

    override fun hideReview(viewModel: MyCloudBookPackItem) {
        deleteBookAt(viewModel.orderNo)
    }
}
