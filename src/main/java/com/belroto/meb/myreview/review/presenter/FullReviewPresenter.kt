package com.belroto.meb.myreview.review.presenter

import android.view.View
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.bookdetail.IBookDetailPresenter
import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentData
import com.belroto.meb.myreview.review.FullReviewInitialData
import java.util.Locale
import unnamed.Clock
import unnamed.CommentItemViewModel
import unnamed.CommentRole
import unnamed.DateFormatter
import unnamed.GlobalState
import unnamed.CommentRepository
import unnamed.CommentViewModel
import unnamed.MessageView
import unnamed.ReplyCommentViewModel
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
                view.showListItems(replies.mapIndexed { i, reply -> toReply(reply, i == 0, i == replies.lastIndex) })
            }

            override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                view.showAlertMessage(failureDescription)
            }
        })
    }

    /**
     * A reply as the screen shows it; its writer's role (the reader, the book's publisher, anyone
     * else) decides its label and menu. An edit date of "0" means never edited: the reply shows
     * when it was written.
     */
    private fun toReply(data: ReplyCommentData, first: Boolean, last: Boolean): ReplyCommentViewModel {
        val role = when (data.user_id_commenter.toString()) {
            GlobalState.getCurrentUser()?.userId -> CommentRole.OWNER
            data.userIdPublisher.toString() -> CommentRole.PUBLISHER
            else -> CommentRole.DEFAULT
        }
        val date = if (data.edit_date == "0") data.create_date else data.edit_date
        return ReplyCommentViewModel(
            data.comment_key, role, CommentRepository.buildMenuItems(role == CommentRole.OWNER, role),
            data.reply_comment_order, null, data.display_name, DateFormatter.format(Clock.parse(date, Locale.US).time),
            data.is_buyer == 1, data.is_sticker_only == 1, data.comment_message, data.delete == 1, data.delete_reason,
            first, last
        )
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
    override fun onCommentLiked(comment: CommentItemViewModel) {
    }

    override fun onClickOnHiddenComment(comment: CommentItemViewModel) {
    }

    override fun onCommentClicked(view: View, comment: CommentItemViewModel) {
    }

    override fun onCommentRemoved(comment: CommentItemViewModel) {
    }
}
