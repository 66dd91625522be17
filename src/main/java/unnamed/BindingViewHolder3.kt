package unnamed

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder3(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Any, presenter: Any) {
        // Data-binding variable ids for the item and its presenter
        binding.setVariable(57, item)
        binding.setVariable(30, presenter)
        binding.executePendingBindings()
    }
}
