package com.belroto.meb.myreview.review.presenter

import com.belroto.meb.dataaccess.webservice.review.response.UserGetUserCommentLoadMoreKeyData
import unnamed.Book2
import unnamed.CommentItemModel
import unnamed.ListDialogItemViewModel
import unnamed.ReviewMenuCallback

/** What the "my reviews" lists ask of their screen. */
interface ReviewOnClickPresenter {

    /** The list of the user's own reviews. */
    interface ReviewPresenter {
        fun onSeeAllShouldReview()

        fun onLoadMoreKey(loadMoreData: UserGetUserCommentLoadMoreKeyData?)

        fun onClickMoreMenuReviewButton(
            isMine: Boolean,
            reviewKey: String,
            reviewText: String,
            rating: Int,
            bookName: String,
            listMenu: List<ListDialogItemViewModel>,
            callback: ReviewMenuCallback
        )

        fun onClickMoreReviewButton(review: CommentItemModel)
    }

    /** The owned books still waiting for a review. */
    interface ShouldReviewPresenter {
        fun onClickDeleteButton(selectedBook: Book2, onItemDeleted: (hasDelete: Boolean) -> Unit)

        fun onClickReviewListener(book: Book2, callback: ReviewMenuCallback, bookId: Int)
    }
}
