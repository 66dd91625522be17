/*
 * Builds a horizontal shortcut row that adds a sort position and a shortcut name to the base row.
 * It fixes the title and empty flags on and the bottom and header flags off.
 */
package com.belroto.meb.store.mainstore.adapteritem

import com.belroto.meb.view.BindableRecyclerViewAdapter

import unnamed.BookType

class StoreShortcutListRecyclerView(
    adapterViewModel: BindableRecyclerViewAdapter,
    loadNextPage: () -> Unit = {},
    loadThreshold: Int? = null,
    title: String? = null,
    showTopDivider: Boolean = false,
    showBottomDivider: Boolean = false,
    type: BookType = BookType.BookTypeSixteen,
    val sortIndex: Int,
    val shortcutName: String,
) : StoreRecyclerViewHorizontalWithTitleAdapterItem(
    adapterViewModel, loadNextPage, loadThreshold, title, showTopDivider, showBottomDivider, type, true, true, false, false
)
