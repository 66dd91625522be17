/*
 * Pages through picked comments from CommentService and pushes the growing list to a
 * BookDetailView. A PageCounter tracks the page number and an in-flight flag. PickCommentViewModel
 * holds the items and is told whether more pages remain. Refresh resets both and then reloads.
 * Tapping an item opens a dialog, and selecting its comment opens the book detail.
 */
package com.belroto.meb.store.cache

import com.belroto.meb.store.bookdetail.BookDetailFragmentData
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import unnamed.BookDetailView
import unnamed.CacheItemViewModel
import unnamed.CommentCallback
import unnamed.CommentItem
import unnamed.CommentService
import unnamed.PageCounter
import unnamed.PickCommentViewModel
import unnamed.mapToCacheItemViewModel

class PickedCommentPresenter(val view: BookDetailView) : IPickedComentPresenter {

    var reviewMode: Boolean = false


    private val viewModelLazy = lazy { PageCounter() }
    private val viewModel: PageCounter by viewModelLazy
    private val itemList = PickCommentViewModel(isPickComment = true)


    fun fetchComments() {
        // The modified flag marks a request in flight, so calls made during it, such as those from
        // scrolling, are dropped.
        if (viewModel.isModified()) return
        val page = viewModel.nextPage()
        viewModel.setModified(true)
        CommentService.fetchComments(
            "", page,
            object : CommentCallback {
                override fun onSuccess(commentList: List<CommentItem>, totalPage: Int) {
                    // For example, page 2 of totalPage 3 gives true, and page 3 of 3 gives false.
                    val hasMore = page < totalPage
                    itemList.addItems(commentList.map { it.mapToCacheItemViewModel(true) }, hasMore)
                    view.showTags(itemList.itemList)
                    viewModel.setModified(false)
                    view.hideLoading()
                }

                override fun onFailure(errorCode: Int, message: String, throwable: Throwable?) {
                    // A failed first page shows the empty state with tap-to-retry. A failure on a
                    // later page removes the loading item and keeps what was already loaded.
                    if (page == 1) {
                        view.showEmpty()
                    } else {
                        itemList.removeLoadingItem()
                        view.showTags(itemList.itemList)
                    }
                    // Sets the page number to one below the failed page, for example 2 after page
                    // 3 fails, and clears the in-flight flag so that loading can be tried again.
                    viewModel.setPageNumber(page - 1)
                    viewModel.setModified(false)
                }

            }

        )
    }


    override fun onCommentSelected(itemViewModel: CacheItemViewModel) {

        // If the book id is null, navigation is skipped, but showLoadingState still runs and
        // dismisses the comment dialog.
        itemViewModel.getBookId()?.toInt()?.let {
            view.showDetail(
                BookDetailFragmentData.create(
                    it
                )
            )
        }

        view.showLoadingState()
    }

    override fun loadComments() {
        fetchComments()
    }


    override fun setData(itemModel: CacheItemViewModel) {
        view.showPickedCommentDialog(itemModel)
    }

    override fun onClickCloseButton() {
        super<IPickedComentPresenter>.onClickCloseButton()
    }

    override fun onClickPickedCommentTapToRetry() {
        // Marks the list's tap-to-retry item as showing, then loads again.
        itemList.tapToRetryItem.isShowing().set(true)
        loadComments()
    }

    override fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel) {
        view.showError()
        loadComments()
    }

    override fun refresh() {
        // Resetting the counter and clearing the list first means the next fetch does not append
        // to the old items.
        viewModel.reset()
        itemList.clear()
        loadComments()
    }


}
