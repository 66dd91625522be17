/*
 * Adds one new comment to the view model's item list and can be passed around as a plain callback.
 * It reads a snapshot of the items and picks a path by the last item: if that is the add-comment
 * row, the list is rebuilt around the comment; otherwise the comment goes among the existing ones
 * and the header count rises. Nothing happens when the list is empty, when comments are not
 * closed, or when buyState is Rejected.Cancelled.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.AddCommentItemViewModel
import unnamed.BindableAdapterItem
import unnamed.BookDetailViewModel
import unnamed.CommentHeaderItem
import unnamed.CommentItemViewModel as CommentItem
import unnamed.PurchaseOutcome
import unnamed.SpoilerPreferences

class CommentInserter(
    private val viewModel: BookDetailViewModel,
    private val spoilerPreferences: SpoilerPreferences,
    private val hideSpoiler: Boolean
) : (CommentItem) -> Unit {
    private fun insertComment(comment: CommentItem) {
        val items = viewModel.items.toList()
        val lastItem = items.lastOrNull()

        if (lastItem != null) {
            val addCommentItem = lastItem as? AddCommentItemViewModel

            // On this path the list is replaced by exactly three items: a header with count 1, the
            // comment, and an adapter item with no entries. Every earlier item, including the
            // add-comment row, is dropped.
            if (addCommentItem != null && viewModel.isCommentsClosed && viewModel.buyState != PurchaseOutcome.Rejected.Cancelled) {
                val commentHeader = CommentHeaderItem(
                    count = 1,
                    shownSpoilerCount = 0,
                    isSpoilerHidden = spoilerPreferences.isSpoilerHidden,
                    hideSpoiler = hideSpoiler
                )

                val adapterItem = BindableAdapterItem(
                    BindableRecyclerViewAdapter(emptyList())
                )

                viewModel.setItems(
                    items = listOf(commentHeader, comment, adapterItem),
                    isLoading = false
                )

            } else if (addCommentItem == null && viewModel.isCommentsClosed && viewModel.buyState != PurchaseOutcome.Rejected.Cancelled) {

                // Without an existing header the comment is silently discarded and the count is
                // untouched.
                val existingHeader = items.firstOrNull { it is CommentHeaderItem } as? CommentHeaderItem

                if (existingHeader != null) {
                    val firstCommentIndex = items.indexOfFirst { it is CommentItem }

                    // For [header, c1, c2, adapter] the index is 1; for [header, adapter] it is
                    // lastIndex, which is 1.
                    val insertIndex = if (firstCommentIndex != -1) {
                        firstCommentIndex   // insert before the first comment
                    } else {
                        items.lastIndex     // if no comments exist yet
                    }

                    viewModel.replaceItems(
                        index = insertIndex,
                        reply = listOf(comment)
                    )

                    // update header count
                    existingHeader.setCount(existingHeader.count + 1)
                }
            }
        }
    }

    override fun invoke(comment: CommentItem) {
        insertComment(comment)
    }
}
