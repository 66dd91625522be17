/*
 * Exposes viewModel.replaceItems as a two-argument function type. The index and list are passed
 * through unchanged, so its behaviour is entirely the view model's.
 */
package com.belroto.meb.store.bookdetail

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.BookDetailViewModel

class ItemsReplacer(
    private val viewModel: BookDetailViewModel
) : (Int, List<IBaseAdapterItemWithDiffCallback>) -> Unit {
    private fun replaceItems(index: Int, reply: List<IBaseAdapterItemWithDiffCallback>) {
        viewModel.replaceItems(index, reply)
    }

    override fun invoke(index: Int, reply: List<IBaseAdapterItemWithDiffCallback>) {
        replaceItems(index, reply)
    }
}
