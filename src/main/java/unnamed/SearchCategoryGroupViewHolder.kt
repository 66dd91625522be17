package unnamed

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class SearchCategoryGroupViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Binds the item and the presenter to the layout, then applies the change right away.
     */
    fun bind(item: Any, presenter: Any) {
        // generated binding variable ids for the item and the presenter
        binding.setVariable(57, item)
        binding.setVariable(30, presenter)
        binding.executePendingBindings()
    }

}
