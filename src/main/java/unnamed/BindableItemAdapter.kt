/*
 * Picks a layout for each adapter row and builds a data-binding view holder for it.
 * getItemViewType reports a nested item's itemType or a view model's layoutId, and
 * onCreateViewHolder turns that view type back into a layout id, first through BookType.getSpan.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.DataBindingViewHolder
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import com.belroto.meb.view.viewmodel.IBaseNestedAdapterItem

class BindableItemAdapter(
        private val _items: List<IBaseAdapterItemWithDiffCallback> = emptyList(),
        private val bindingVariable: Any? = null
) : BindableRecyclerViewAdapter(_items, bindingVariable) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Nested items are checked first, so an item implementing both interfaces reports itemType
        // rather than layoutId.
        if(item is IBaseNestedAdapterItem) {
            return item.itemType
        }
        if(item is IBaseAdapterItemViewModel) {
            return item.layoutId
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val bookTypeLayoutId = BookType.getSpan(viewType)
        // When getSpan returns null, the view type itself is used as the layout resource id.
        val layoutId = bookTypeLayoutId ?: viewType
        return DataBindingViewHolder(layoutId, layoutInflater, parent, bindingVariable)
    }
}
