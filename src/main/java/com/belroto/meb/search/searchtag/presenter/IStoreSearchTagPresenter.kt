package com.belroto.meb.search.searchtag.presenter

import android.view.View
import com.belroto.meb.notification.TapToRetryPresenter
import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener
import com.belroto.meb.store.buybook.IBuyBookPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.CategoryTabState
import unnamed.ClickInfo
import unnamed.PositionListener
import unnamed.ResultListener2
import unnamed.ShelfActionListener2

interface IStoreSearchTagPresenter : PositionListener, ResultListener2, TapToRetryPresenter, IStoreBookCellPresenter, IBuyBookPresenter,
    BookDetailViewPagerTapToRetryListener {

    val searchTagItems: List<IBaseAdapterItemWithDiffCallback>
    val isSearchTagEmpty: Boolean

    fun addSearchTagItem(shelfAction: ShelfActionListener2)
    fun deleteLastSearchTagItem(isNeedReloadData: Boolean = false)
    fun onSearchTagClick(view: View)
    fun onSearchTagSelected(categoryTabState: CategoryTabState)
    fun onClickAdvanceFilter()
    fun clearSearchTags()
    fun refreshSearchResult()
    fun loadSearchTags(
        isSearchEmpty: Boolean,
        page: Int?,
        searchText: String?,
        onSuccess: (List<ClickInfo>) -> Unit,
        onFailure: (serviceCode: Int, errorMessage: String) -> Unit
    )
    fun onBookCellClick(cellItem: ClickInfo)
    fun searchBooks(isNewSearch: Boolean = false)
    fun showSearchHistory()
}
