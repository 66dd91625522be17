package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.BR

/**
 * The rows of a list pop-up: each is inflated from [layoutResId] and bound to its item; the row's
 * tag is its position, which a click on an enabled row reports.
 */
class ListPopupAdapter(
        @LayoutRes private val layoutResId: Int,
        private val items: List<ListableItem>
) : RecyclerView.Adapter<ListPopupAdapter.RowHolder>() {

    private var rowClickListener: RowClickListener? = null

    class RowHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setRowClickListener(listener: RowClickListener?) {
        rowClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutResId, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.binding.setVariable(BR.item, item)
        holder.binding.executePendingBindings()
        holder.itemView.tag = position
        holder.itemView.isEnabled = item.isEnabled
        holder.itemView.isSelected = item.isSelected
        holder.itemView.setOnClickListener { view ->
            if (item.isEnabled) rowClickListener?.onRowClick(view.tag as Int)
        }
    }
}
