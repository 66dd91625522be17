/*
 * Contract for items shown as fragments in a ViewPager2 adapter, with ids and diff checks.
 */
package com.belroto.meb.view.viewmodel

import androidx.fragment.app.Fragment

interface IBaseViewPager2AdapterItem {
    fun createViewPager2ItemFragment(): Fragment
    fun getViewPager2ItemId(position: Int): Long {
        return position.toLong()
    }

    fun areViewPager2ItemsTheSame(item: IBaseViewPager2AdapterItem): Boolean
    fun areViewPager2ContentsTheSame(item: IBaseViewPager2AdapterItem): Boolean

    companion object {
        /**
         * These are negative, so they never collide with the default position-based ids, which are
         * zero or more.
         */
        const val TAP_TO_RETRY_BOOK_CELL_ITEM_ID = -1L
        const val LOADING_BOOK_CELL_ITEM_ID = -2L
        val removableItemType = listOf(TAP_TO_RETRY_BOOK_CELL_ITEM_ID, LOADING_BOOK_CELL_ITEM_ID)
    }
}
