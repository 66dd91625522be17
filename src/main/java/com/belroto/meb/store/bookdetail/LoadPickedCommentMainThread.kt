/*
 * Replaces the list item at the given position with the picked comment item.
 */
package com.belroto.meb.store.bookdetail

import unnamed.PickedCommentItem

private suspend fun loadPickedCommentMainThread(presenter: BookDetailPresenterImpl, position: Int, it: PickedCommentItem) {
    presenter.viewModel.replaceItems(position, listOf(it))
}
