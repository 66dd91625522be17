package com.belroto.meb.view.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import unnamed.LocalizationHelper
import unnamed.ObservableValue

/**
 * The "tap to retry" row shown after a load fails: a message, an optional detail line and whether
 * the row is showing. Without a background it uses the plain layout.
 */
open class TapToRetryViewModel @JvmOverloads constructor(
    val noBackground: Boolean = false,
    description: String = "",
) : BaseObservable(), IBaseAdapterItemWithDiffCallback {

    @JvmField
    val message = ObservableValue(LocalizationHelper.getString(R.string.tap_to_retry))

    @JvmField
    val detail = ObservableValue(description)

    /** The detail line shows only when there is one. */
    @JvmField
    val showDetail = ObservableBoolean(description.isNotEmpty())

    @JvmField
    val isShowing = ObservableBoolean(false)

    /** The same flag under the names the store list and the picked comments set it by. */
    val loadingState: ObservableBoolean get() = isShowing

    fun isShowing(): ObservableBoolean = isShowing

    /** Shows the given text in place of the message; none puts "tap to retry" back. */
    fun setMessage(text: String?) = message.set(text ?: LocalizationHelper.getString(R.string.tap_to_retry))

    override fun getLayoutId(): Int = if (noBackground) R.layout.tap_to_retry_no_background else R.layout.tap_to_retry

    /** Any two retry rows stand for the same row; their contents match when they say the same. */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is TapToRetryViewModel

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is TapToRetryViewModel && item.message.get() == message.get() && item.detail.get() == detail.get()
}
