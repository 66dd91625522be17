/*
 * Presents the cached book wish list, loading it page by page through a PagingState rather than
 * the parent's paging. Refresh, load-more, retry taps and follow events all go through
 * loadNextPage, which asks the pager whether it may load, takes the page number from beginLoad,
 * and records the result with addPage on success or finishLoad on failure. refresh resets the
 * pager before calling the parent refresh.
 */
package unnamed

import com.belroto.meb.store.storecategory.presenter.StoreCacheCategoryPresenterImpl
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import org.greenrobot.eventbus.Subscribe

class BookCategoryCachePresenter(view: StoreCategoryView,
                                 pageType: StoreCacheType, isMebBosNetwork: Boolean) :
    StoreCacheCategoryPresenterImpl(view, pageType, isMebBosNetwork = isMebBosNetwork, typeFilter = TypeFilter.BOOK, useCache = true) {
    private val pager = PagingState()

    override fun refresh() {
        pager.reset()
        super.refresh()
    }

    override fun loadMore(isLoadMore: Boolean) {
        loadNextPage()
    }


    /**
     * Turns the parent's paging off, so pages advance only through loadNextPage and the pager.
     */
    override fun isPagingEnabled(): Boolean = false

    @Subscribe
    fun onChangeFollow(event: NavigateAction) {
        refresh()
        // The refresh above does not load a page by itself, so the first page is requested right
        // after the reset.
        loadNextPage()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        cacheCategoryView.showLoading()
        loadNextPage()
    }

    /**
     * Does nothing while pager.canLoad is false. A null response adds a page of size 0.
     * FollowListNotFound shows the empty view; any other error shows the error view.
     */
    fun loadNextPage() {
        if (!pager.canLoad()) return
        ServiceLocator.wishListService().loadBookWishList(
            /* toUseCache = */ true,
            page = pager.beginLoad(),
            onSuccess = { response, totalPages ->
                pager.addPage(totalPages, response?.size ?: 0)
                response?.let {
                    showBooks(it, pager.hasMore)
                }
            },
            onFail = { error ->
                pager.finishLoad()
                if (error == FollowListNotFound) cacheCategoryView.showEmptyItem() else cacheCategoryView.showError()
            }
        )
    }
}
