/*
 * Declares the contract for a single store search screen's presenter. It merges the listener and
 * presenter roles of the interfaces it extends with its own calls. These cover search suggestion
 * and input-clearing clicks, view lifecycle, reloading, refresh and loading indicators, grid span
 * sizing, the advanced filter and search history.
 */
package com.belroto.meb.search

import com.belroto.meb.notification.TapToRetryPresenter
import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import unnamed.PositionListener
import unnamed.PurchaseCallback
import unnamed.SearchActionListener
import unnamed.SearchClearItem
import unnamed.SearchSuggestionItem
import unnamed.TabSelectListener

interface StoreSingleSearchPresenter : SearchActionListener, PurchaseCallback, TapToRetryPresenter, TabSelectListener, PositionListener, BookDetailViewPagerTapToRetryListener, IStoreBookCellPresenter, IBuyBookPresenter {

        fun onClickSearchSuggestion(item: SearchSuggestionItem)

        fun onClickClearSearchInput(item: SearchClearItem)

        fun onResume()

        fun onDestroyView()

        fun reloadData()

        fun setRefreshing(isRefreshing: Boolean)

        fun setLoadingVisible(isVisible: Boolean)

        /**
         * Takes an adapter position and the grid's span count and returns an Int span size for
         * that position.
         */
        fun calculateSpanSize(position: Int, spanCount: Int): Int

        fun onClickAdvanceFilter()

        fun onClickDeleteSearchHistory()

        fun onSearchCleared()
}
