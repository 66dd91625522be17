package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * The date filter row of a category list: the chosen filter's label, and the drop-down icon when
 * the filter can be changed.
 */
class DateFilterViewModel(currentFilterMode: String, private val visible: Boolean) : IBaseAdapterItemWithDiffCallback {
    val label = ObservableHolder(currentFilterMode)

    /** The label, under the name the list sets it by. */
    val title: ObservableHolder<String>
        get() = label

    fun isVisible(): Boolean = visible

    override fun getLayoutId(): Int = R.layout.category_date_filter_adapter_item

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is DateFilterViewModel

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is DateFilterViewModel && item.label.get() == label.get() && item.visible == visible
}
