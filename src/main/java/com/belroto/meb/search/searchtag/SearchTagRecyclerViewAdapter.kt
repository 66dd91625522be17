package com.belroto.meb.search.searchtag

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/**
 * Rows of the tag search page (the tag input row, then the books found), bound with the page's
 * presenter.
 */
class SearchTagRecyclerViewAdapter(
    items: List<IBaseAdapterItemViewModel>,
    presenter: Any
) : BindableRecyclerViewAdapter(items, presenter) {

    fun setItems(items: List<IBaseAdapterItemViewModel>) {
        updateItems(items)
    }
}
