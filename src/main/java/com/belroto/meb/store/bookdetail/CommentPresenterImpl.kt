/*
 * Handles actions on book detail comments and their replies: likes, hiding and unhiding, menus,
 * the write and edit views, reloading replies and inserting a locally built reply. It keeps no
 * list of its own; it reads the adapter items through currentItems and inserts through
 * addReplyToCurrentItems, so positions are looked up again by commentId whenever they are needed.
 * Replies carry the commentId of the comment they answer, and every lookup here relies on that.
 * Hide, unhide and reply loads report back through IGenericCallback objects that update the item's
 * hiding, placeholder or load state. Ratings go to onRatingChanged only when above 0.
 */
package com.belroto.meb.store.bookdetail

import android.view.View
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.comment.model.ReplyCommentData
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.CommentItemViewModel as CommentItem
import unnamed.CommentRepository
import unnamed.CommentType
import unnamed.Clock
import unnamed.DateFormatter
import unnamed.CommentView
import unnamed.ReplyCommentItem
import unnamed.ReplyCommentMapper
import unnamed.SelectableListItem
import unnamed.ServiceLocator
import unnamed.SpoilerPreferences
import unnamed.WriteCommentViewModel

/**
 * bookId, bookName and userRating are functions, so each call reads their values at that moment.
 */
class CommentPresenterImpl(
    private val view: CommentView,
    private val ownerMode: Boolean,
    private val spoilDataSource: SpoilerPreferences?,
    private val currentItems: () -> List<IBaseAdapterItemWithDiffCallback>,
    private val addReplyToCurrentItems: (Int, List<IBaseAdapterItemWithDiffCallback>) -> Unit,
    private val bookId: () -> Int,
    private val publisherId: () -> Int,
    private val bookName: () -> String,
    private val userRating: () -> Int,
    private val onRatingChanged: (Int) -> Unit
) : CommentPresenter {

    override fun onCommentLiked(itemOfLike: CommentItem?) {
        // A null item gives page 1 and a null comment id; replyId is always null here, so only a
        // comment id is sent.
        val mainPage = itemOfLike?.getPage() ?: 1
        val replyId: Int? = null
        CommentRepository.likeComment(itemOfLike?.commentId, mainPage, replyId)
    }

    override fun onCommentMenuClicked(itemOfMenu: SelectableListItem?) {
        val newWriteCommentViewModel = WriteCommentViewModel(bookName(), userRating(), ownerMode, true)

        // A reply is traced to its parent comment in the current items; any other type, or a reply
        // whose parent is gone, returns before the view is called.
        val commentItem = when (itemOfMenu) {
            is CommentItem -> itemOfMenu
            is ReplyCommentItem -> {
                val comment = currentItems().asSequence()
                        .filterIsInstance<CommentItem>()
                        .firstOrNull { it.commentId == itemOfMenu.commentId }
                comment
            }
            else -> return
        }
        if (commentItem == null) return
        view.onSubscriptionClick(commentItem, newWriteCommentViewModel)
    }

    override fun onClickEditComment(viewModel: SelectableListItem) {
        val newWriteCommentViewModel = WriteCommentViewModel(bookName(), userRating(), ownerMode, true)
        view.onItemClick(viewModel, newWriteCommentViewModel)
    }

    /**
     * The item stays in its hiding state until HideCommentCallback answers.
     */
    override fun onClickHideComment(viewModel: CommentItem) {
        viewModel.setHiding(true)
        CommentRepository.hideComment(viewModel.commentId, HideCommentCallback(viewModel))
    }

    /**
     * Loads the comment's replies and inserts them right after it. The first reply gets a top
     * divider and the last a bottom divider, so with three replies indexes 0 and 2 are marked, and
     * a single reply gets both.
     */
    override fun onCommentRemoved(viewModel: CommentItem) {
        viewModel.showDefault()
        CommentRepository.loadReplies(
            bookId(),
            viewModel.commentId,
            object : IGenericCallback<List<ReplyCommentData>> {
                override fun onSuccess(replyCommentDataList: List<ReplyCommentData>) {
                    val totalReplies = mutableListOf<IBaseAdapterItemWithDiffCallback>()
                    // An empty result gives lastIndex -1, maps nothing, and still inserts an empty
                    // list when the comment is found.
                    val lastPosition = replyCommentDataList.lastIndex
                    replyCommentDataList.forEachIndexed { i, it ->
                        val item = ReplyCommentMapper.toReplyComment(it)
                        if (i == 0) item.topDivider.set(true)
                        if (i == lastPosition) item.bottomDivider.set(true)
                        // A null SpoilerPreferences counts as spoilers disabled.
                        if ((spoilDataSource?.isSpoilerEnabled() ?: false) && item.hasSpoiler()) {
                            item.expanded.set(true)
                        }
                        totalReplies.add(item)
                    }
                    // The position is read when the answer arrives, not when the request was sent.
                    val copiedItems = currentItems()
                    val position = copiedItems.indexOfFirst {
                        (it as? CommentItem)?.commentId == viewModel.commentId
                    }
                    // Only -1 (comment not found) is skipped; a comment at the head of the list
                    // still gets its replies inserted.
                    if (position >= 0) {
                        addReplyToCurrentItems(position + 1, totalReplies)
                    }
                    viewModel.showSuccess()
                }

                override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                    view.showMessage(failureDescription)
                    viewModel.showError()
                }
            }
        )
    }

    override fun saveEditedComment(editedItem: SelectableListItem, message: String, rating: Int) {
        // Comments change through setHtml and replies through updateText; other item types are
        // left as they are. A rating of 0 or below is not reported.
        when (editedItem) {
            is CommentItem -> editedItem.setHtml(message)
            is ReplyCommentItem -> editedItem.updateText(message)
        }
        if (rating > 0) {
            onRatingChanged(rating)
        }
    }

    override fun onClickOnHiddenComment(itemOfClick: CommentItem?) {
        // Mirrors HideCommentCallback in reverse: only success removes the placeholder, and both
        // outcomes clear the hiding flag. A null item still makes the call, with a null id.
        itemOfClick?.setHiding(true)
        val commentId = itemOfClick?.commentId
        CommentRepository.unhideComment(
            commentId,
            object : IGenericCallback<Status> {
                override fun onSuccess(status: Status) {
                    itemOfClick?.showingPlaceholder?.set(false)
                    itemOfClick?.setHiding(false)
                }

                override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                    itemOfClick?.setHiding(false)
                }
            }
        )
    }

    override fun onCommentClicked(view: View, viewModel: CommentItem) {
        val menuItems = viewModel.getReplies()
        // this.view is needed because the parameter named view shadows the presenter's
        // CommentView.
        this.view.onItemMenuClick(view, viewModel, menuItems)
    }

    override fun submitReply(parentItem: CommentItem, message: String?, page: Int, previousRating: Int, chapterName: String?, shouldShowProgress: Boolean) {
        // An actionState of 3 builds and inserts a reply locally, 1 reloads the replies through
        // onCommentRemoved, and any other value does nothing.
        if (parentItem.actionState.get() == 3) {
            val copiedItems = currentItems()
            val targetIndex = copiedItems.indexOfFirst {
                it is CommentItem && it.commentId == parentItem.commentId
            }
            if (targetIndex == -1) return
            val nextIndex = targetIndex + 1

            // When replies already follow the comment, the new reply becomes the last one,
            // so the existing replies lose their bottom divider.
            val shouldShowDivider = copiedItems.getOrNull(nextIndex) !is ReplyCommentItem
            if (!shouldShowDivider) {
                // The scan runs to the end of the list, but only replies to this parent change.
                // Example: with C1, two replies to C1, then C2, and parent C1, both replies lose
                // their bottom divider and shouldShowDivider is false.
                for (i in nextIndex .. copiedItems.lastIndex) {
                    val it = copiedItems[i]
                    if (it is ReplyCommentItem) {
                        if (it.commentId == parentItem.commentId) {
                            it.bottomDivider.set(false)
                        }
                    }
                }
            }

            val commentType = CommentType.OWNER
            val replyPermissions = CommentRepository.buildPermissions(true, commentType)
            val token = ServiceLocator.getReaderUserService().getSessionToken()
            val userCache = ServiceLocator.getReaderUserService().getUserCache()
            val nickname = userCache?.getNickname() ?: ""
            val now = Clock.now()
            val createDate = DateFormatter.formatDate(now.time)
            // Removability comes from the book access check here, while the comment box uses the
            // purchase check.
            val isRemovable = ServiceLocator.getBookAccessManager().isBookAvailable(bookId())
            val reply = ReplyCommentItem(
                message,
                commentType,
                replyPermissions,
                page,
                token,
                nickname,
                createDate,
                isRemovable,
                false,
                chapterName,
                false,
                null,
                shouldShowDivider,
                true
            )
            insertReply(parentItem, reply)
            if (previousRating > 0) {
                onRatingChanged(previousRating)
            }
        } else if (parentItem.actionState.get() == 1) {
            onCommentRemoved(parentItem)
        }
    }

    /**
     * Inserts the reply after the parent's last reply: with C1, two replies to C1, then C2, parent
     * position 0 gives index 3, just before C2.
     */
    fun insertReply(mainComment: CommentItem, replyComment: ReplyCommentItem) {
        val copiedItems = currentItems()
        val position = copiedItems.indexOfFirst {
            it is CommentItem && it.commentId == mainComment.commentId
        }
        val targetIndex = ReplyInsertionFinder(copiedItems, mainComment).findInsertIndex(position, copiedItems)
        // -1 is not a valid insertion index, so nothing is inserted then.
        if (targetIndex == -1) return
        addReplyToCurrentItems(targetIndex, listOf(replyComment))
    }

    // Finds the first position after the main comment and its replies.
    private class ReplyInsertionFinder(private val items: List<IBaseAdapterItemWithDiffCallback>, private val mainComment: CommentItem) {
        /**
         * Scanning from the position after index, the first item that is neither a reply to the
         * main comment nor a comment with its id marks where the thread ends.
         */
        fun findInsertIndex(index: Int, list: List<IBaseAdapterItemWithDiffCallback>): Int {
            val lastPosition = list.lastIndex
            // A comment that is the last item gets its reply straight after it.
            if (index == lastPosition) {
                return index + 1
            } else {
                for (i in (index + 1)..lastPosition) {
                    val it = items[i]
                    if (it is CommentItem) {
                        if (it.commentId != mainComment.commentId) {
                            return i
                        }
                    } else if (it is ReplyCommentItem) {
                        if (it.commentId != mainComment.commentId) {
                            return i
                        }
                    } else {
                        return i
                    }
                }
            }
            // Reached when the thread runs to the end of the list without the comment being last;
            // the reply is then appended.
            return list.size
        }
    }

    private class HideCommentCallback(
        private val itemOfClick: CommentItem
    ) : IGenericCallback<Status> {

        /**
         * Success shows the hidden placeholder; failure only clears the hiding flag and leaves the
         * comment as it was.
         */
        override fun onSuccess(status: Status) {
            itemOfClick.showingPlaceholder.set(true)
            itemOfClick.setHiding(false)
        }

        override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
            itemOfClick.setHiding(false)
        }

    }

}
