/*
 * Defines what a presenter for the store's search-by-tag screen must offer, joining the position,
 * tag-click, retry, book-cell, buy-book and detail-pager retry roles into one type. Callers build
 * a list of search tags by adding one, removing the last or clearing all, then run searches and
 * read back adapter items to display.
 */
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
import unnamed.TagClickListener
import unnamed.SearchTagListener

interface IStoreSearchTagPresenter : PositionListener, TagClickListener, TapToRetryPresenter, IStoreBookCellPresenter, IBuyBookPresenter,
    BookDetailViewPagerTapToRetryListener {

    fun getSearchTagItems(): List<IBaseAdapterItemWithDiffCallback>
    fun isSearchTagEmpty(): Boolean

    /** Index of the book the detail pager shows. */
    var selectedIndex: Int

    fun onClickTag(initialDataTag: ClickInfo)
    fun loadCategoryGroups()

    fun addSearchTagItem(tagId: Int, tagName: String)
    fun setSearchTagListener(listener: SearchTagListener)
    /**
     * Reloading after the last tag is removed happens only if the caller asks for it; callers that
     * pass nothing get false.
     */
    fun deleteLastSearchTagItem(isNeedReloadData: Boolean = false)
    fun onSearchTagClick(view: View)
    fun onSearchTagSelected(categoryTabState: CategoryTabState)
    fun onClickAdvanceFilter()
    fun clearSearchTags()
    fun refreshSearchResult()
    /**
     * Results come back only through the callbacks: a list of ClickInfo on success, or a service
     * code with a possibly null message on failure.
     */
    fun loadSearchTags(
        isSearchEmpty: Boolean,
        page: Int?,
        searchText: String?,
        onSuccess: (List<ClickInfo>) -> Unit,
        onFailure: (serviceCode: Int, errorMessage: String?) -> Unit
    )
    fun onBookCellClick(cellItem: ClickInfo)
    fun searchBooks(isNewSearch: Boolean = false)
    fun showSearchHistory()
}
