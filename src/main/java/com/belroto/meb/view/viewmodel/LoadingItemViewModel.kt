package com.belroto.meb.view.viewmodel

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R

/**
 * The loading row at the end of a paged list (recyclerview_item_loading): a spinner, or the "tap to
 * retry" line once isShowTapToRetry is set after a failed load.
 */
open class LoadingItemViewModel : BaseLoadingAdapterItem() {
    @JvmField
    val isShowTapToRetry = ObservableBoolean(false)

    override fun getLayoutId(): Int = R.layout.recyclerview_item_loading
}
