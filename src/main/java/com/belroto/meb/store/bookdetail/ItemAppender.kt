/*
 * Appends an extra item to the first BindableAdapterItem's inner adapter. It returns without
 * effect when there is none, and it hands updateItems a new copied list.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BindableAdapterItem
import unnamed.BookDetailViewModel
import unnamed.ExtraItem

class ItemAppender(
    private val viewModel: BookDetailViewModel
) : (ExtraItem) -> Unit {
    private fun appendItem(item: ExtraItem) {
        val adapterItem = viewModel.items.firstOrNull { it is BindableAdapterItem } as? BindableAdapterItem
            ?: return
        val list = adapterItem.adapter.items.toMutableList()
        list.add(item)
        adapterItem.adapter.updateItems(list)
    }

    override fun invoke(item: ExtraItem) {
        appendItem(item)
    }
}
