/*
 * Contract for a store category screen's presenter. It combines the shared recycler, date-filter,
 * book-cell, retry, book-group and position-listener roles with category-specific operations. The
 * implementer owns paging through loadData, resetPage, onLoadMore and onReload, and reports
 * ignored books to the server through success and failure callbacks. onResume and onPause give it
 * lifecycle points to hook into.
 */
package com.belroto.meb.store.storecategory.presenter

import com.belroto.meb.store.bookdetail.BookDetailViewPagerTapToRetryListener
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookComingsoonPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookGroupPresenter
import com.belroto.meb.store.mainstore.adapteritem.presenter.ITapToRetryBookCellPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.CategoryView
import unnamed.ListCategory
import unnamed.PositionListener

interface IStoreCacheCategoryPresenter : IBaseRecyclerViewFragmentPresenter,
    IDateFilterPresenter, IStoreBookCellPresenter, ITapToRetryBookCellPresenter,
    IStoreBookGroupPresenter,
    BookDetailViewPagerTapToRetryListener,
    PositionListener, IStoreBookComingsoonPresenter {

    fun getCategoryTitle(category: ListCategory): String

    fun setListCategory(category: ListCategory)

    /**
     * Both ids default to null, so a caller can pass either one; exactly one of onSuccess or
     * onFail is expected to run.
     */
    fun addIgnoreBookToServer(bookId: Int? = null, itemId: Int? = null, onSuccess: () -> Unit,onFail: () -> Unit)

    fun loadData(isRefresh: Boolean = false)

    fun resetPage()

    fun onLoadMore()

    fun onReload()

    fun getCategoryView(): CategoryView?

    fun onResume()

    fun onPause()
}
