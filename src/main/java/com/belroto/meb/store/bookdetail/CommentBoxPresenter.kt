package com.belroto.meb.store.bookdetail

import unnamed.AddCommentItemViewModel

interface CommentBoxPresenter {

    /**
     * shouldShowProgress selects a rating-only entry when true and a full comment when false.
     */
    fun submitComment(bookId: Int, message: String?, page: Int, rating: Int, chapterName: String?, shouldShowProgress: Boolean)

    fun onClickAddComment(item: AddCommentItemViewModel)

    fun onClickAddRating(item: AddCommentItemViewModel, rating: Int)

}
