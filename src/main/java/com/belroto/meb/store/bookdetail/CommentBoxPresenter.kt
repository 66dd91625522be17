package com.belroto.meb.store.bookdetail

import unnamed.AddCommentItemViewModel

interface CommentBoxPresenter {

    /**
     * shouldShowProgress selects a rating-only entry when true and a full comment when false.
     */
    fun submitComment(bookId: Int, message: String?, page: Int, rating: Int, chapterName: String?, shouldShowProgress: Boolean)

    fun onClickAddComment(item: AddCommentItemViewModel)

    fun onClickAddRating(item: AddCommentItemViewModel, rating: Int)

    /**
     * The book detail presenter's name for a new comment at the comment box's position; a comment
     * without text goes as a rating only. The submit takes no image or spoiler mark.
     */
    fun addComment(bookId: Int, message: String?, rating: Int, position: Int, imagePath: String?, isSpoil: Boolean) =
        submitComment(bookId, message, position, rating, null, message.isNullOrEmpty())

}
