/*
 * Wraps a bindable adapter in a paging wrapper and mirrors its page state into data-binding
 * observables for an e-ink list. Every page move ends in notifyPageChange, directly or through the
 * callback given to the wrapper, which clamps the counts, rebuilds the title text and informs
 * pageChangeListener.
 */
package com.belroto.meb.view.eink

import android.content.Context

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.PaginationRecyclerViewAdapterWrapper
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class EinkPaginationRecyclerView(val isShowAsGrid: Boolean = true,
                                 var itemPerPage: Int = 1,
                                 var baseAdapter: BindableRecyclerViewAdapter,
                                 private var pageTitle: String? = null,
                                 private val isDialogMode: Boolean = false,
                                 var spanCount: Int = 1) : IBaseAdapterItemWithDiffCallback {
    /**
     * The lambda runs notifyPageChange whenever the wrapper reports a page change, keeping the
     * observables in step.
     */
    var adapter: PaginationRecyclerViewAdapterWrapper<BindableViewHolder> = PaginationRecyclerViewAdapterWrapper(baseAdapter, itemPerPage) {
        notifyPageChange()
    }
    val currentPage = ObservableInt(1)
    val totalPage = ObservableInt(adapter.totalPages)
    val pageNumber = ObservableField("1/1")
    val isFirstPage = ObservableBoolean(true)
    val isLastPage = ObservableBoolean(true)

    var pageChangeListener: EinkPageChangeListener? = null


    /**
     * Runs after the property initializers, so adapter exists; pageChangeListener is still null,
     * so only the observables are set.
     */
    init {
        notifyPageChange()
    }


    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is EinkPaginationRecyclerView
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is EinkPaginationRecyclerView
    }

    /**
     * No explicit notifyPageChange here; the observables update only through the wrapper's
     * callback.
     */
    fun changePage(isNextPage: Boolean) {
        if (isNextPage)
            adapter.nextPage()
        else
            adapter.prevPage()
    }

    fun changePageNumber(page: Int) {
        // page is one-based; the wrapper is given page - 1.
        adapter.changePage(page - 1)
        notifyPageChange()
    }

    fun changePageNumberByItemIndex(index: Int) {
        // With itemPerPage 10, index 25 gives 25 / 10 + 1 = page 3; itemPerPage must not be zero.
        val page = (index / itemPerPage) + 1
        changePageNumber(page)
    }

    override fun getLayoutId(): Int {
        return if (isDialogMode)
            R.layout.dialog_eink_base_recyclerview
        else
            R.layout.eink_base_recyclerview
    }

    fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return when {
            isShowAsGrid -> GridLayoutManager(context, spanCount)
            else -> LinearLayoutManager(context)
        }
    }

    fun getRecyclerviewItemDecoration(): EinkItemDecoration {
        return EinkItemDecoration(1)
    }

    fun notifyPageChange() {
        val page = adapter.currentPage
        // Both counts are clamped to at least 1, so an empty adapter shows 1/1 with the first and
        // last flags both true.
        val currentPage = if (page < 1) 1 else adapter.currentPage
        val totalPage = if (adapter.totalPages < 1) 1 else adapter.totalPages
        this.currentPage.set(currentPage)
        this.totalPage.set(totalPage)
        this.isFirstPage.set(currentPage == 1)
        this.isLastPage.set(currentPage == totalPage)
        // Title "Books" on page 2 of 5 gives "Books (2/5)"; a null or empty title leaves a leading
        // space before the parentheses.
        this.pageNumber.set("${if (pageTitle.isNullOrEmpty()) "" else pageTitle} ($currentPage/$totalPage)")
        pageChangeListener?.onPageChange(this.currentPage.get(), this.totalPage.get())
    }

    fun reCreateAdapter() {
        // Builds a new wrapper from the current baseAdapter and itemPerPage with the same
        // callback, then refreshes the observables.
        this.adapter = PaginationRecyclerViewAdapterWrapper(baseAdapter, itemPerPage) {
            notifyPageChange()
        }
        notifyPageChange()
    }

    fun updatePageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
        notifyPageChange()
    }
}
