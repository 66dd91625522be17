/*
 * Loads the user's wish list page by page into a store category screen, with the book type fixed
 * and filters disabled. onLoadSearchWish uses isFetching to block overlapping requests. On page
 * one, when the feature flag is on, it first calls fetchWishList and seeds the book list with the
 * result; it then calls loadPage, which requests one page of pageSize books and appends the
 * results to the book list view model. page and hasNextPage move forward only on a successful
 * page, and a follow-changed bus event resets them and reloads from page one. Bus subscription
 * lasts from onResume until onPause.
 */
package com.belroto.meb.store.storecategory.presenter

import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetItemListDataNotFound
import com.belroto.meb.dataaccess.webservice.user.model.wishList.GetMGetItemListDataNetworkFail
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserGetItemListDataFail
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.Book2
import unnamed.ComingSoonBookAdapterItem
import unnamed.CoroutineDispatchers
import unnamed.FeatureFlags
import unnamed.FollowChangedEvent
import unnamed.ServiceLocator
import unnamed.StoreCacheType
import unnamed.StoreCategoryView
import unnamed.Subscribe
import unnamed.TapToRetryBookCellItem
import unnamed.TypeFilter
import kotlinx.coroutines.launch
import unnamed.subscribeBus
import unnamed.unsubscribeBus

class StoreCacheCategorySearchWishPresenter(
    view: StoreCategoryView,
    pageType: StoreCacheType
) :
    StoreCacheCategoryPresenterImpl(
        cacheCategoryView = view,
        pageType = pageType,
        typeFilter = TypeFilter.BOOK,
        isWishList = true
    ) {

    var page = 1

    private val pageSize = 20
    /**
     * Set before a request starts and cleared on every completion path, so while a request is in
     * flight onLoadSearchWish does nothing.
     */
    private var isFetching = false
    var hasNextPage = false

    override fun onResume() {
        subscribeBus(this)
    }

    override fun onPause() {
        unsubscribeBus(this)
    }

    override fun isFilterEnabled(): Boolean = false

    /**
     * isRefresh is ignored, and every load continues from the current page.
     */
    override fun loadData(isRefresh: Boolean) {
        onLoadSearchWish()
    }

    override fun resetPage() {
        page = 1
        hasNextPage = false
        super.resetPage()
    }

    /**
     * Clears the list and resets paging directly, then reloads. isFetching is left alone, so if a
     * request is still in flight this reload does nothing.
     */
    @Subscribe
    fun onChangeFollow(event: FollowChangedEvent) {
        getStoreCategoryView().showLoading()
        getBookListViewModel().clearItems()
        page = 1
        hasNextPage = false
        loadData()
    }

    /**
     * Login is required before the toggle; the resulting state updates both the screen and the
     * tapped cell.
     */
    override fun onClickAddToWishList(viewModel: ComingSoonBookAdapterItem) {
        getStoreCategoryView().requireLogin {
            this.toggleWishList(viewModel.book) {
                getStoreCategoryView().setWishState(it)
                viewModel.setWished(it)
            }
        }
    }

    override fun onClickTapToRetryBookCell(model: TapToRetryBookCellItem) {
        super.onClickTapToRetryBookCell(model)
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        getStoreCategoryView().hideTapToRetry()
        loadData()
    }

    /**
     * Ceiling division by pageSize 20: for example, 40 gives 2 pages, 41 gives 3 and 0 gives 0.
     */
    private fun Int.pageCountFor() = when {
        this % pageSize == 0 -> this / pageSize
        else -> (this / pageSize) + 1
    }

    /**
     * books may already hold the items from fetchWishList on page one; the page's items are
     * appended after them, and the combined list goes to addMoreBooks.
     */
    private fun loadPage(books:  MutableList<Book2>) {
        ServiceLocator.wishListService().loadWishListPage(page, pageSize, { fail: UserGetItemListDataFail ->
            isFetching = false
            when(fail){
                GetMGetItemListDataNetworkFail -> {
                    // On the first page a network failure replaces the screen with tap-to-retry;
                    // on later pages it shows a load-more retry, so the books already loaded stay
                    // visible.
                    when(page){
                        1 -> getStoreCategoryView().showTapToRetry()
                        else -> getBookListViewModel().showLoadMoreRetry()
                    }
                }
                // A not-found result shows the empty state on any page, while other failures only
                // clear isFetching.
                GetItemListDataNotFound -> {
                    getStoreCategoryView().showEmptyItem()
                }
                else -> {}
            }
        }, {count, items ->
            val pageCount = count.pageCountFor()
            // Example: count 45 gives 3 pages, so at page 2 hasNextPage is true. page still
            // increments when items is null.
            hasNextPage = pageCount > page
            if (items != null){
                books.addAll(items)
                getBookListViewModel().addMoreBooks(books, hasNextPage)
            }
            page += 1
            isFetching = false
        })
    }

    /**
     * Runs the request on CoroutineDispatchers.instance; the isFetching check and set happen
     * before the launch.
     */
    fun onLoadSearchWish() {
        if (!isFetching){
            isFetching = true
            val books =  mutableListOf<Book2>()
            CoroutineDispatchers.instance.launch {
                // The fetchWishList path runs only on page one. Its failure shows tap-to-retry and
                // clears isFetching itself, while success hands over to loadPage, whose callbacks
                // clear isFetching.
                if (page == 1 && FeatureFlags.instance.isNip()){
                    ServiceLocator.wishListService().fetchWishList()
                        .onSuccess {
                            books.addAll(it)
                            loadPage(books)
                        }
                        .onFail {
                            getStoreCategoryView().showTapToRetry()
                            isFetching = false
                        }
                } else loadPage(books)
            }
        }
    }
}
