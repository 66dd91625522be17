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

    /** A reply to parentItem, as addComment sends a comment (no image or spoiler mark). */
    fun replyComment(parentItem: CommentItem, message: String?, rating: Int, position: Int, imagePath: String?, isSpoil: Boolean) =
        submitReply(parentItem, message, position, rating, null, message.isNullOrEmpty())

    // The book detail presenter hands these on, but no comment view offers delete or report and
    // the comment API has no call for either, so they do nothing.
    fun onClickDeleteComment(item: SelectableListItem?) {}

    fun onClickReport(item: CommentItem?) {}
}
