/*
 * RecyclerView adapter that shows a list of item view models, each with its own layout. An item's
 * layoutId is used as its view type, and that type is then inflated as the row's layout. Binding
 * passes the item and the shared presenter to the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class SearchCategoryGroupsAdapter(
        private val presenter: AdvanceSearchCategoryGroupsPresenter
) : RecyclerView.Adapter<SearchCategoryGroupViewHolder>() {
    /**
     * Every assignment, even of an equal list, redraws the whole list.
     */
    var items: List<IBaseAdapterItemViewModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // Each item's layoutId must be a layout resource, because onCreateViewHolder inflates it
        // directly.
        return items[position].layoutId
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCategoryGroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewType, parent, false)
        return SearchCategoryGroupViewHolder(
                binding
        )
    }

    override fun onBindViewHolder(holder: SearchCategoryGroupViewHolder, position: Int) {
        holder.bind(items[position], presenter)
    }
}
