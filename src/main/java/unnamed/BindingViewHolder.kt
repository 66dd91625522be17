package unnamed

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Binds item and presenter, then flushes pending bindings immediately so the row is correct
     * before it is drawn.
     */
    fun bind(item: Any, presenter: Any) {
        // 57 and 30 are the generated binding variable ids for the item and the presenter
        binding.setVariable(57, item)
        binding.setVariable(30, presenter)
        binding.executePendingBindings()
    }
}
