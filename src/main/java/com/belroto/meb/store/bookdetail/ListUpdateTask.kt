/*
 * Passes an already built item list to the given book detail view model, replacing its items with
 * change notification turned on.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookDetail
import unnamed.BookDetailViewModel

internal class ListUpdateTask(
    private val viewModel: BookDetailViewModel,
    private val loadPage: LoadPageCoroutine,
    private val bookDetail: BookDetail,
    private val items: List<IBaseAdapterItemWithDiffCallback>
) {
    suspend fun execute() {
        viewModel.setItems(items, notifyChanges = true)
    }
}
