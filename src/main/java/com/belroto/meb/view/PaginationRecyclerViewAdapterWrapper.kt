package com.belroto.meb.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one page of the wrapped adapter's items at a time (itemPerPage of them; a value below 1
 * shows all on one page). Pages move with nextPage, prevPage and changePage; every move, and every
 * change of the wrapped data, tells onPageChanged.
 */
class PaginationRecyclerViewAdapterWrapper<VH : RecyclerView.ViewHolder>(
    private val baseAdapter: RecyclerView.Adapter<VH>,
    private val itemPerPage: Int,
    private val onPageChanged: () -> Unit,
) : RecyclerView.Adapter<VH>() {

    private var pageIndex = 0

    private val pageSize: Int
        get() = if (itemPerPage < 1) maxOf(baseAdapter.itemCount, 1) else itemPerPage

    /** At least one page, even for no items. */
    val totalPages: Int
        get() = maxOf(1, (baseAdapter.itemCount + pageSize - 1) / pageSize)

    /** The shown page, counted from 1. */
    val currentPage: Int
        get() = pageIndex + 1

    init {
        baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = refresh()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refresh()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = refresh()
        })
    }

    private fun refresh() {
        if (pageIndex >= totalPages) pageIndex = totalPages - 1
        notifyDataSetChanged()
        onPageChanged()
    }

    fun nextPage() {
        if (pageIndex < totalPages - 1) changePage(pageIndex + 1)
    }

    fun prevPage() {
        if (pageIndex > 0) changePage(pageIndex - 1)
    }

    /** Shows the page at the 0-based index, kept within the pages there are. */
    fun changePage(index: Int) {
        pageIndex = index.coerceIn(0, totalPages - 1)
        notifyDataSetChanged()
        onPageChanged()
    }

    private fun basePosition(position: Int) = pageIndex * pageSize + position

    override fun getItemCount(): Int =
        (baseAdapter.itemCount - pageIndex * pageSize).coerceIn(0, pageSize)

    override fun getItemViewType(position: Int): Int = baseAdapter.getItemViewType(basePosition(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = baseAdapter.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = baseAdapter.onBindViewHolder(holder, basePosition(position))
}
