/*
 * Builds a local comment or rating entry for a comment the user just submitted and passes it to
 * one of two callbacks given at construction. submitComment reads the user's nickname and the
 * current time, then makes a rating-only item when shouldShowProgress is true (addComment sets it
 * for a comment without text) and a full comment item otherwise. AppConfig.isAsk chooses between
 * the long constructors, which take a session token, and the shorter create factories. The two
 * click handlers only open the write view through CommentBoxView.
 */
package com.belroto.meb.store.bookdetail

import unnamed.AddCommentItemViewModel
import unnamed.AppConfig
import unnamed.Clock
import unnamed.CommentItemViewModel as CommentItem
import unnamed.CommentRepository
import unnamed.CommentType
import unnamed.DateFormatter
import unnamed.RatingOnlyItem
import unnamed.CommentBoxView
import unnamed.ServiceLocator
import unnamed.WriteCommentViewModel

class CommentBoxPresenterImpl(
    private val view: CommentBoxView,
    private val mockComment: (CommentItem) -> Unit,
    private val mockRatingOnlyComment: (RatingOnlyItem) -> Unit
) : CommentBoxPresenter {

    override fun submitComment(bookId: Int, message: String?, page: Int, rating: Int, chapterName: String?, shouldShowProgress: Boolean) {
        val userCache = ServiceLocator.getReaderUserService().getUserCache()
        // A missing user cache leaves the nickname empty instead of failing.
        val nickname = userCache?.getNickname() ?: ""
        val now = Clock.now()
        val createDate = DateFormatter.formatDate(now.time)

        if (shouldShowProgress) {
            val ratingOnlyComment =
                if (AppConfig.isAsk) {
                    val token = ServiceLocator.getReaderUserService().getSessionToken()
                    // A non-numeric id falls back to 0 here, as in the toIntOrNull branch below,
                    // which falls back to 0.
                    val userId = userCache?.getUserId()?.toIntOrNull() ?: 0
                    RatingOnlyItem(message, token, false, createDate, rating, nickname, userId)
                } else {
                    val userId = userCache?.getUserId()?.toIntOrNull() ?: 0
                    // This branch passes no message, so any text is left out of the item.
                    RatingOnlyItem.create(0, rating, nickname, userId, createDate)
                }
            mockRatingOnlyComment(ratingOnlyComment)
        } else {
            val comment = if (AppConfig.isAsk) {
                val commentType = CommentType.OWNER
                val token = ServiceLocator.getReaderUserService().getSessionToken()
                val isRemovable = ServiceLocator.getMyBookManager().isBookPurchased(bookId)
                // The first flag is false for a comment, while submitReply in CommentPresenterImpl
                // passes true for a reply.
                val commentPermissions = CommentRepository.buildPermissions(false, commentType)
                CommentItem(
                    message,
                    commentType,
                    token,
                    nickname,
                    createDate,
                    rating,
                    false,
                    chapterName,
                    0, 0, 0, 0,
                    isRemovable,
                    false, false, "", 1, commentPermissions
                )
            } else {
                // A null chapter name becomes empty here, while the isAsk branch passes null
                // through.
                CommentItem.create(0, nickname, createDate, rating, chapterName ?: "", false)
            }
            mockComment(comment)
        }

    }

    /**
     * Both click handlers build the same WriteCommentViewModel from the item's name, the current
     * count value and the enabled flag, and hand the item's position and limit to the view.
     */
    override fun onClickAddComment(item: AddCommentItemViewModel) {
        val writeCommentViewModel = WriteCommentViewModel(
            item.bookName,
            item.count.get(),
            item.isEnabled,
            false
        )
        view.onSelectionChanged(
            item.position,
            item.limit,
            writeCommentViewModel
        )
    }

    override fun onClickAddRating(item: AddCommentItemViewModel, rating: Int) {
        val writeCommentViewModel = WriteCommentViewModel(
            item.bookName,
            item.count.get(),
            item.isEnabled,
            false
        )
        view.onSelectionChanged(
            item.position,
            item.limit,
            writeCommentViewModel
        )
    }
}
