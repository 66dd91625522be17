package com.belroto.meb.store.bookdetail.adapteritem

import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BookType

/**
 * The titleVisible flag controls the bottom divider, and the top divider is always hidden.
 */
class BookDetailHorizontalAdapterItem(
    adapter: BindableRecyclerViewAdapter,
    title: String,
    titleVisible: Boolean,
    bookType: BookType,
    val showMore: Boolean,
    val showHeader: Boolean) : StoreRecyclerViewHorizontalWithTitleAdapterItem(
    adapter, title = title,
    showBottomDivider = titleVisible, showTopDivider = false, type = bookType) {

    override fun getLayoutId(): Int = R.layout.bookdetail_horizontal_items

    /**
     * Returning null means no extra setup is attached to the inner RecyclerView.
     */
    override fun attachRecyclerView(recyclerView: RecyclerView): RecyclerView.OnScrollListener? {
        return null
    }
}
