package com.belroto.meb.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls listener with the last visible adapter position each time it changes while scrolling.
 */
fun RecyclerView.addOnLastVisiblePositionChangedListener(listener: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var lastVisiblePosition = RecyclerView.NO_POSITION

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                ?: return
            if (position != lastVisiblePosition) {
                lastVisiblePosition = position
                listener(position)
            }
        }
    })
}

/**
 * How many grid columns the row at each position takes; only a grid layout has columns.
 */
fun RecyclerView.setSpanSizeLookup(spanSize: (Int) -> Int) {
    (layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = spanSize(position)
    }
}
