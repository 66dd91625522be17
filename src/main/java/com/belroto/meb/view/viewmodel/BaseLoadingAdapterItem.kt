/*
 * Adapter item for the load-more progress row at the end of a list.
 */
package com.belroto.meb.view.viewmodel

import com.belroto.meb.R

open class BaseLoadingAdapterItem: IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int =
        R.layout.layout_loadmore_progress // override if your view differ
    /**
     * Both checks return false, so a diff never matches this row with an earlier one and treats it
     * as new on each update.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) = false
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) = false
}
