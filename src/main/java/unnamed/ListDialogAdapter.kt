package unnamed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a list dialog, each inflated from [itemLayoutId] with the row's text in it; the
 * chosen row shows in bold.
 */
class ListDialogAdapter(
    private val itemLayoutId: Int,
    items: List<ListDialogItem>?
) : RecyclerView.Adapter<ListDialogAdapter.RowHolder>() {

    private val items: List<ListDialogItem> = items.orEmpty()
    private var itemClickListener: ListDialogItemClickListener? = null

    class RowHolder(view: View, val label: TextView) : RecyclerView.ViewHolder(view)

    fun setItemClickListener(listener: ListDialogItemClickListener?) {
        itemClickListener = listener
    }

    /** Makes [position] the only chosen row. */
    fun selectItem(position: Int) {
        items.forEachIndexed { index, item -> item.isSelected = index == position }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val inflater = LayoutInflater.from(parent.context)
        val row = if (itemLayoutId != 0) inflater.inflate(itemLayoutId, parent, false) else null
        // The row's own text view when it has one, else one added to it.
        val label = (row as? TextView) ?: ((row as? ViewGroup)?.getChildAt(0) as? TextView) ?: TextView(parent.context).also { text ->
            (row as? ViewGroup)?.addView(text)
        }
        label.setPadding(32, 24, 32, 24)
        return RowHolder(row ?: label, label)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.title
        holder.label.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
        item.iconResId?.let { holder.label.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(index)
        }
    }

    override fun getItemCount(): Int = items.size
}
