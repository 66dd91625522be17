/*
 * Sizes a pagination list after it is bound. onViewBind either hands the holder to the caller's
 * callback or posts LayoutRunnable onto the bound recycler view, so sizes are read after
 * measuring. The runnable derives the span count and items per page from those sizes, then
 * reattaches a layout manager and a rebuilt adapter to the bound view.
 */
package com.belroto.meb.util

import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.DataBindingViewHolder
import com.belroto.meb.view.OnViewBindListener
import com.belroto.meb.view.eink.EinkPaginationRecyclerView
import unnamed.BasePaginationBinding
import unnamed.isTablet

class ViewBindListener(
  private val recyclerView: EinkPaginationRecyclerView,
  private val bindCallback: ((BindableViewHolder) -> Unit)?,
  private val spanWidth: Float?,
  private val tabletSpans: Boolean,
  private val itemHeight: Float?
) : OnViewBindListener {

  inner class LayoutRunnable(private val binding: BasePaginationBinding) : Runnable {
    override fun run() {
      val measuredWidth = binding.einkRecyclerView.measuredWidth
      val measuredHeight = binding.einkRecyclerView.measuredHeight

      spanWidth?.let { width ->
        if (recyclerView.isShowAsGrid) {
          // A measured width of 700 with spanWidth 200 gives 3.5, which truncates to 3 columns.
          // With tabletSpans set, the count is instead 2 on tablets and 1 elsewhere.
          val span = if (tabletSpans) {
            if (isTablet()) 2 else 1
          }
          else {
            (measuredWidth / width).toInt()
          }
          recyclerView.spanCount = span
          binding.einkRecyclerView.layoutManager = recyclerView.getLayoutManager(binding.einkRecyclerView.context)
        }
      }

      itemHeight?.let { height ->
        recyclerView.itemPerPage =
          (measuredHeight / height).toInt().times(recyclerView.spanCount)
        recyclerView.reCreateAdapter()
        binding.einkRecyclerView.adapter = recyclerView.adapter
      }
    }
  }

  override fun onViewBind(holder: BindableViewHolder, position: Int) {
    if (bindCallback != null) {
      bindCallback(holder)
    }
    else {
      val dataBindingViewHolder = (holder as? DataBindingViewHolder)
      val binding = (dataBindingViewHolder?.binding as? BasePaginationBinding)
      binding?.einkRecyclerView?.post(LayoutRunnable(binding))
    }
  }

}
