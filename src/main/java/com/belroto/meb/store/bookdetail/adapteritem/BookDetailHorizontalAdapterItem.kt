/*
 * Describes a horizontal row of books on the detail page, built on the store's titled horizontal
 * row with no top divider and a bottom divider only when the title is visible. It exposes the
 * values the row layout binds, and its attachRecyclerView override returns no scroll listener for
 * the inner list.
 */
package com.belroto.meb.store.bookdetail.adapteritem

import android.view.View
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.R
import com.belroto.meb.store.mainstore.adapteritem.StoreRecyclerViewHorizontalWithTitleAdapterItem
import com.belroto.meb.view.BindableRecyclerViewAdapter
import unnamed.BookType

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

    // The row's binding reads these: the title as its label, the divider after titleVisible, the
    // space in place of a header, the links after showHeader and showMore.
    val label: String? get() = title
    val isDividerVisible: Boolean = titleVisible
    val isSpaceVisible: Boolean get() = !showHeader
    val descriptionVisibility: ObservableInt get() = countVisibility
    /**
     * Fixed when the row is built: showHeader gives View.VISIBLE and otherwise View.GONE, so a row
     * built with showHeader false never shows its left link.
     */
    val leftLinkVisibility = ObservableInt(if (showHeader) View.VISIBLE else View.GONE)
    val rightLinkVisibility = ObservableInt(if (showMore) View.VISIBLE else View.GONE)

    /**
     * Goes through attachRecyclerView, so it returns null here.
     */
    fun getScrollListener(recyclerView: RecyclerView): RecyclerView.OnScrollListener? = attachRecyclerView(recyclerView)

    override fun attachRecyclerView(recyclerView: RecyclerView): RecyclerView.OnScrollListener? {
        return null
    }
}
