/*
 * Declares what the series detail screen needs from its presenter. It combines the book-cell,
 * recycler-fragment, wish-and-share, tap-to-retry, position and view-pager retry contracts. It
 * adds series-level actions: selecting a series item, sorting, refreshing, loading more, opening a
 * publisher, category or sort dialog, and closing. It also provides the header view model.
 */
package com.belroto.meb.store.serie

import android.view.View
import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import com.belroto.meb.view.viewmodel.BaseRecyclerviewAdapterItemViewModel
import unnamed.Book2
import unnamed.PositionListener
import unnamed.StoreSeriesItemViewModel

interface IDetailSeriesPresenter
    :     IStoreBookCellPresenter
        , IBaseRecyclerViewFragmentPresenter
        , IManageWishAndShareButtonPresenter
        , ITapToRetryBookCellPresenter
        , PositionListener
        , BookDetailViewPagerTapToRetryListener{

    fun onSeriesItemSelected(item: DetailSeriesAdapterItem)

    fun setSortOldToNew(loading: Boolean)

    fun refresh()

    fun onRefresh()

    fun onLoadMore()

    val headerViewModel: BaseRecyclerviewAdapterItemViewModel 

    fun onClickPublisher(book: Book2)

    fun onClickCategory(item: Book2)

    fun onClickDialogSortBook(view: View, item: StoreSeriesItemViewModel)

    fun onClickCloseButton()



}
