/*
 * RecyclerView adapter in which each item's layoutId also serves as its view type.
 * onCreateViewHolder inflates that layout id through data binding, and the holder sets the item as
 * a binding variable. Items live in the mutable list passed in, and updateItems replaces its
 * contents, diffing against the old items when there are any. Subclasses can override
 * createViewHolder to supply their own holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.view.Listable
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

open class ItemAdapter(var adapterItem: MutableList<IBaseAdapterItemViewModel>) :
    RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    open fun createViewHolder(dataBinding: ViewDataBinding): ItemViewHolder {
        return ItemViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(adapterItem[position])
    }

    // Inflate ViewHolder from Layout XML
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        // viewType is a layout resource id here, as returned by getItemViewType.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )

        return createViewHolder(binding)
    }

    // Return Item Count
    override fun getItemCount(): Int {
        return adapterItem.size
    }

    // Function used in onCreateViewHolder to get Layout
    override fun getItemViewType(position: Int): Int {
        return adapterItem[position].layoutId
    }

    fun updateItems(items: List<IBaseAdapterItemViewModel>) {
        // With no old items there is nothing to diff against, so the adapter does a full refresh.
        if (adapterItem.isEmpty()) {
            adapterItem.addAll(items)
            notifyDataSetChanged()
        } else {
            // The diff is computed first, while adapterItem still holds the old items, because
            // that same list object is cleared and refilled next.
            val diffResult = DiffUtil.calculateDiff(BookDiffUtil(adapterItem, items))
            adapterItem.clear()
            adapterItem.addAll(items)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    open class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        open fun bind(viewModel: Listable) {
            // 57 is the data-binding variable id of the view model
            binding.setVariable(57, viewModel)
        }
    }
}
