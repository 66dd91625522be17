package com.belroto.meb.store.bookdetail

import android.view.View
import com.belroto.meb.bookdetail.IBookDetailPresenter
import unnamed.CommentItemViewModel as CommentItem
import unnamed.SelectableListItem

interface CommentPresenter : IBookDetailPresenter.ICommentPresenter {

    fun onClickEditComment(viewModel: SelectableListItem)

    fun onClickHideComment(viewModel: CommentItem)

    fun saveEditedComment(editedItem: SelectableListItem, message: String, rating: Int)

    /**
     * Only parent items at level 3 get a local reply; level 1 reloads replies and other levels do
     * nothing.
     */
    fun submitReply(parentItem: CommentItem, message: String?, page: Int, previousRating: Int, chapterName: String?, shouldShowProgress: Boolean)

    // The book detail presenter's names: a comment's menu, the write dialog to answer it, and an
    // edit's save.
    fun onClickCommentMenu(view: View?, item: CommentItem?) = onCommentClicked(view, item)

    fun onClickReply(item: CommentItem?) = onCommentMenuClicked(item)

    fun editComment(editedItem: SelectableListItem, message: String, rating: Int) = saveEditedComment(editedItem, message, rating)
}
