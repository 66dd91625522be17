/*
 * Loads picked comments for one cache type, page by page, from PickedCommentRepository and shows
 * them in a LoadingRetryView. Each loaded CommentItem is kept by its key, so later setData and
 * openComment calls from list cells can find the full comment. Scrolling, tap-to-retry and reload
 * all go through loadPage. loadPage does nothing while no view is attached or the view reports it
 * is loading.
 */
package com.belroto.meb.store.pickedcomment

import com.belroto.meb.notification.TapToRetryPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.ArticlePresenter
import unnamed.SeeAllPickedCommentItemViewModel
import unnamed.CacheItemViewModel
import unnamed.CommentItem
import unnamed.CommentsCallback
import unnamed.LoadingRetryView
import unnamed.PickedCommentMapper
import unnamed.PickedCommentRepository

class SeeAllPickedCommentPresenter(private val cacheType: String) : ArticlePresenter, IBaseRecyclerViewFragmentPresenter, TapToRetryPresenter {
    private var currentPage: Int = 0
    /**
     * The linked map keeps items in load order; a repeated commentKey overwrites the value but
     * keeps its first position.
     */
    private val comments: MutableMap<String, CommentItem> = linkedMapOf()
    private var totalPages = 1
    var view: LoadingRetryView? = null

    private fun loadPage(pageNumber: Int) {
        view?.let {
            // Skips the request while the view is busy, so a scroll event during a load does not
            // start a second request.
            if (it.isLoading())
                return

            it.hideLoading()
            PickedCommentRepository.loadComments(cacheType, pageNumber, object: CommentsCallback {
                override fun onSuccess(items: List<CommentItem>, totalPages: Int) {
                    // Paging state changes only here, so after a failure the next loadNextPage
                    // asks for the same page again.
                    this@SeeAllPickedCommentPresenter.totalPages = totalPages
                    this@SeeAllPickedCommentPresenter.currentPage = pageNumber
                    val bookItems: MutableList<SeeAllPickedCommentItemViewModel> = mutableListOf()
                    items.forEach {
                        bookItems.add(PickedCommentMapper.mapToCommentItem(it))
                        this@SeeAllPickedCommentPresenter.comments[it.commentKey] = it
                    }
                    it.setLoading(false)
                    it.showItems(bookItems.toList())
                }

                override fun onFailure(statusCode: Int, failureDescription: String, throwable: Throwable?) {
                    // Codes -7 and -1 show the default retry prompt. Code 11 stops loading and
                    // calls showTapToRetry with false. Any other code shows the retry prompt with
                    // the failure text.
                    when (statusCode) {
                        -7, -1 -> it.hideLoadingAndShowTapToRetry()
                        11 -> {
                            it.setLoading(false)
                            it.showTapToRetry(false)
                        }
                        else -> {
                            it.hideLoadingAndShowTapToRetry(failureDescription)
                        }
                    }

                }
            })
        }
    }

    fun loadNextPage() {
        loadPage(currentPage + 1)
    }

    fun openComment(itemViewModel: CacheItemViewModel) {
        comments[itemViewModel.key]?.let {
            view?.showErrorMessage(it.rank, it.nickname)
        }
    }

    override fun setData(itemViewModel: CacheItemViewModel) {
        comments[itemViewModel.key]?.let {
            view?.loadData(it) { openComment(itemViewModel) }
        }
    }

    override fun onClickRecyclerViewItemTapToRetry() {
        loadNextPage()
    }

    override fun onClickCloseButton() {
        super.onClickCloseButton()
    }

    fun onScrolled(visibleItemCount: Int, itemCount: Int) {
        view?.let {
            // With itemCount 20, a visibleItemCount of 19 triggers the next page, provided pages
            // remain and no retry prompt is showing.
            if (hasMorePages()
                && visibleItemCount == itemCount - 1
                && !it.isTapToRetryShown()) {
                loadPage(currentPage + 1)
            }
        }
    }

    /**
     * Starts true, since 0 < 1. After page 3 of 3 loads, 3 < 3 is false and scrolling stops asking
     * for pages.
     */
    fun hasMorePages() = currentPage < totalPages

    fun reload() {
        // Clears the cached comments but not currentPage; a successful page 1 sets currentPage
        // back to 1.
        comments.clear()
        loadPage(1)
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        loadNextPage()
    }
}
