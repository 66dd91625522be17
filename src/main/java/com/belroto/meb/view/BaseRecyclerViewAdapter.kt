package com.belroto.meb.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of [Listable] rows: binds each row to its [BindableViewHolder] and then
 * tells the [OnViewBindListener], if one is set.
 */
abstract class BaseRecyclerViewAdapter(items: List<Listable>?) : RecyclerView.Adapter<BindableViewHolder>() {

    private var data: List<Listable> = items ?: emptyList()
    private var onViewBindListener: OnViewBindListener? = null

    fun setItem(items: List<Listable>?) {
        data = items ?: emptyList()
    }

    fun getItems(): Collection<Listable> = data

    fun getItem(position: Int): Listable? = data.getOrNull(position)

    @Suppress("UNCHECKED_CAST")
    @JvmName("getItemAs")
    fun <T> getItem(position: Int): T = data[position] as T

    fun setOnViewBindListener(listener: OnViewBindListener?) {
        onViewBindListener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        holder.bind(data[position], position)
        onViewBindListener?.onViewBind(holder, position)
    }
}
