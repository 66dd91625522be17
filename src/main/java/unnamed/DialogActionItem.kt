/*
 * Generic menu row holding a value and a label. The value identifies the item in diffs, while the
 * label decides whether its contents changed.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

open class DialogActionItem<T>(val value: T, open val label: String)
    : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId() = R.layout.recyclerview_item_dialog_action

    /**
     * Items of any type argument compare equal when their values are equal.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is DialogActionItem<*>

                && item.value == this.value

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback) =
        item is DialogActionItem<*>

                && item.label == this.label
}
