/*
 * Sets the count on the first AddCommentItemViewModel in the list to the given progress, and does
 * nothing if no such item exists.
 */
package com.belroto.meb.store.bookdetail

import unnamed.AddCommentItemViewModel
import unnamed.BookDetailViewModel

class ProgressUpdater(
    private val viewModel: BookDetailViewModel
) : (Int) -> Unit {
    private fun applyProgress(progress: Int) {
        viewModel.items.filterIsInstance<AddCommentItemViewModel>()
            .firstOrNull()?.apply { setCount(progress) }
    }

    override fun invoke(progress: Int) {
        applyProgress(progress)
    }
}
