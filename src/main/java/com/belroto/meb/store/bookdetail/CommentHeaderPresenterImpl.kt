/*
 * Flips spoiler display for the comment list: the new value is saved in SpoilerPreferences and set
 * on the header, then applied to every current item.
 */
package com.belroto.meb.store.bookdetail

import unnamed.CommentItemViewModel as CommentItem
import unnamed.ReplyCommentItem
import unnamed.CommentListHeaderItem
import unnamed.SpoilerContentItem
import unnamed.SpoilerPreferences

class CommentHeaderPresenterImpl(
    private val commentSpoilDataSource: SpoilerPreferences,
    private val currentItems: () -> List<SpoilerContentItem>
) : CommentHeaderPresenter {

    override fun onClickToggleSpoil(item: CommentListHeaderItem) {
        val isDisplay = !item.isSpoilerVisible()

        commentSpoilDataSource.setSpoilerEnabled(isDisplay)
        item.setSpoilerVisible(isDisplay)

        currentItems().forEach {
            // Comments without a spoiler keep their expanded state.
            if (it is CommentItem && it.hasSpoiler()) {
                it.expanded.set(isDisplay)
            } else if (it is ReplyCommentItem) {
                // Hiding collapses every reply; showing expands only replies that have a spoiler.
                it.expanded.set(isDisplay && it.hasSpoiler())
            }
        }
    }
}
