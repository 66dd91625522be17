/*
 * Returns only the current items that are SpoilerContentItem, in list order, or an empty list if
 * there are none.
 */
package com.belroto.meb.store.bookdetail

import unnamed.BookDetailViewModel
import unnamed.SpoilerContentItem

class ItemListProvider(
    private val viewModel: BookDetailViewModel
): () -> List<SpoilerContentItem>  {
    override fun invoke(): List<SpoilerContentItem> {
        return viewModel.items
            .filterIsInstance<SpoilerContentItem>()
    }
}
