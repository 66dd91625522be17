package com.belroto.meb.myreview.review.presenter

import android.view.View
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.bookdetail.IBookDetailPresenter
import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentData
import com.belroto.meb.myreview.review.FullReviewInitialData
import unnamed.Comment
import unnamed.CommentRepository
import unnamed.CommentViewModel
import unnamed.MessageView
import unnamed.ReplyCommentMapper
import unnamed.SelectableListItem

/**
 * The full-review screen's presenter: loads the replies of its review, hides the review, and opens
 * the menu of a tapped row. [data] names the book (commentId) and its title.
 */
class FullReviewPresenter(
    private val view: MessageView,
    private val data: FullReviewInitialData
) : IBookDetailPresenter.ICommentPresenter {

    /** Replies are appended below the review, in the order the server sends them. */
    fun loadReplies(commentKey: String) {
        CommentRepository.loadReplies(data.commentId, commentKey, object : IGenericCallback<List<ReplyCommentData>> {
            override fun onSuccess(replies: List<ReplyCommentData>) {
                view.showListItems(replies.map { ReplyCommentMapper.toReplyComment(it) })
            }

            override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                view.showAlertMessage(failureDescription)
            }
        })
    }

    /** Once the server has hidden it, the review shows its placeholder instead of its text. */
    fun onClickHideComment(viewModel: CommentViewModel) {
        CommentRepository.hideComment(viewModel.commentKey, object : IGenericCallback<Status> {
            override fun onSuccess(status: Status) {
                viewModel.showingPlaceholder.set(true)
                view.refreshMainComment()
            }

            override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                view.showAlertMessage(failureDescription)
            }
        })
    }

    override fun onCommentMenuClicked(item: SelectableListItem) {
        view.showItemDialog(item, data.bookName)
    }

    // The rows of this screen only report menu taps (CommentItemBinding); likes, hidden-comment
    // taps, clicks and removals come from the book-detail list, whose presenter handles them.
    override fun onCommentLiked(comment: Comment) {
    }

    override fun onClickOnHiddenComment(comment: Comment) {
    }

    override fun onCommentClicked(view: View, comment: Comment) {
    }

    override fun onCommentRemoved(comment: Comment) {
    }
}
