/*
 * An adapter item that holds an ordered list of child models and an optional payload that every
 * child view shares. inflateViews data-binds one view per child, in list order, and returns the
 * views for a FlowLayout to hold. The child list is changed in place, so items, setItems and
 * replaceItems all act on the same instance.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belroto.meb.R
import com.belroto.meb.view.FlowLayout
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

open class FlowLayoutItem(
    val item: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf(),
    var payload : Any? = null
) : IBaseAdapterItemWithDiffCallback {
    /** An item whose views get the presenter as their shared payload. */
    constructor(presenter: Any?) : this(payload = presenter)

    val items: List<IBaseAdapterItemWithDiffCallback>
        get() = item

    fun setItems(items: List<IBaseAdapterItemWithDiffCallback>) = replaceItems(items)

    override fun getLayoutId(): Int =
        R.layout.flow_layout_adapter_item

    /**
     * Any two FlowLayoutItems count as the same item, whatever their children.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is FlowLayoutItem
    }

    /**
     * Contents never match, so a diff always treats this item as changed and rebinds it.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return false
    }

    /**
     * Clearing and refilling keeps the list instance, so the items view reflects the new children
     * at once.
     */
    fun replaceItems(items: List<IBaseAdapterItemWithDiffCallback>) {
        this.item.clear()
        this.item.addAll(items)
    }

    fun inflateViews(view: FlowLayout): List<View> {
        val views = mutableListOf<View>()
        for (model in item) {
            // attachToParent is false: the views are returned unattached, and the caller adds them
            // to the FlowLayout.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(view.context),
                model.layoutId,
                view,
                false
            )
            // binding variable ids of the item and of the shared payload
            binding.setVariable(57, model)
            // A null payload leaves that binding variable unset on every child view.
            payload?.let {
                binding.setVariable(30, it)
            }
            views.add(binding.root)
        }
        return views
    }
}
