/*
 * Loads one page of comments for the presenter's view model and installs it as the item list.
 * buyState is used as a guard: it is Pending while a load runs, Rejected.Cancelled after a
 * failure, and Rejected.Expired after an empty or successful page. A page holds an optional
 * header, the mapped comments, and one adapter item with the rating-only entries. After each
 * successful page, the value passed to execute is advanced for the next call.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.withContext
import unnamed.BindableAdapterItem
import unnamed.CommentHeaderItem
import unnamed.CommentItemMapper
import unnamed.CommentsGetter.CommentsResult
import unnamed.CommentsGetter.CommentsResult.LoadedComments
import unnamed.CommentsGetter.CommentsResult.PagedComments
import unnamed.DispatcherHolder
import unnamed.PurchaseOutcome

suspend fun loadCommentCoroutine(bkPresenter: BookDetailPresenterImpl) {
    val viewModel = BookDetailPresenterImpl.getViewModelOf(bkPresenter)

    // A call made while another is still Pending, or while canLoadComments is false, returns
    // without loading anything.
    if (viewModel.buyState == PurchaseOutcome.Pending || !viewModel.canLoadComments) return

    viewModel.buyState = PurchaseOutcome.Pending

    val commentsResult = BookDetailPresenterImpl.getCommentsGetter(bkPresenter)
        .execute(BookDetailPresenterImpl.getSortOrder(bkPresenter))

    // --- Handle failure ---
    if (commentsResult.isFailure) {
        withContext(DispatcherHolder.instance.getDispatcher()) {
            viewModel.refreshCommentBox()
        }
        // Cancelled lets the next call run again; CommentInserter also skips insertion while this
        // state holds.
        viewModel.buyState = PurchaseOutcome.Rejected.Cancelled
        return
    }

    // --- Resolve comments DTO ---
    val commentsDataNullable: CommentsResult? = commentsResult.success

    // A result that is not a failure but has a null success throws NullPointerException here.
    val commentsData = commentsDataNullable!!

    if (commentsData.isEmpty()) {
        viewModel.buyState = PurchaseOutcome.Rejected.Expired
        viewModel.setLoading(true)
        viewModel.setCommentsEnd(false)
        withContext(DispatcherHolder.instance.getDispatcher()) {
            viewModel.hideLoadingCell()
        }
        return
    }

    // --- Map comments ---
    val commentsAndRatings = when (commentsData) {

        is LoadedComments -> CommentItemMapper.toCommentItems(
            commentsData.comments,
            commentsData.isSpoilerHidden
        )

        is PagedComments -> CommentItemMapper.toRatingAndCommentItems(
            commentsData.comments,
            commentsData.isSpoilerHidden
        )
    }

    val pageItems = mutableListOf<IBaseAdapterItemWithDiffCallback>()

    // --- Insert header ---
    val fontButton = BookDetailPresenterImpl.getBookDetail(bkPresenter)?.fontButton ?: 0

    // The header is built only while comments are not closed; otherwise the page starts directly
    // with the comments.
    if (!viewModel.isCommentsClosed) {
        pageItems.add(
            CommentHeaderItem(
                commentsData.pageIndex ?: 0,
                fontButton,
                commentsData.isSpoilerHidden,
                commentsData.hasMore && BookDetailPresenterImpl.isAudioBook(bkPresenter)
            )
        )
    }

    // --- Add comments & ratings ---
    pageItems.addAll(commentsAndRatings.comments)
    pageItems.add(BindableAdapterItem(BindableRecyclerViewAdapter(commentsAndRatings.ratingOnly)))

    // --- Update paging ---
    BookDetailPresenterImpl.setSortOrder(bkPresenter, BookDetailPresenterImpl.getSortOrder(bkPresenter) + 1)

    // The second argument is true when totalCount is at least the advanced value; with totalCount
    // 5 and a value of 3 it is true.
    withContext(DispatcherHolder.instance.getDispatcher()) {
        viewModel.setItems(
            pageItems,
            commentsData.totalCount >= BookDetailPresenterImpl.getSortOrder(bkPresenter)
        )
    }
    viewModel.setLoading(true)
    viewModel.buyState = PurchaseOutcome.Rejected.Expired
}
