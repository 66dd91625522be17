/*
 * Returns a new list copied from viewModel.items, so later changes to the view model's list do not
 * show in it.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookDetailViewModel

class ItemsProvider(
    private val viewModel: BookDetailViewModel
) : () -> List<IBaseAdapterItemWithDiffCallback> {
    override fun invoke(): List<IBaseAdapterItemWithDiffCallback> {
        return viewModel.items.toList()
    }
}
