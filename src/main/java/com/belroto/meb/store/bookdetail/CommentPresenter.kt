package com.belroto.meb.store.bookdetail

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

}
