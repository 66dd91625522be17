/*
 * Shows a list of item view models in a RecyclerView, using each item's layout id as its view
 * type. getItemViewType returns that id, onCreateViewHolder inflates it with data binding, and
 * onBindViewHolder hands the item and the shared presenter to the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.belroto.meb.search.categories.AdvanceSearchCategoriesPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class AdvanceSearchCategoriesAdapter(private val presenter: AdvanceSearchCategoriesPresenter) :
    RecyclerView.Adapter<BindingViewHolder>() {

    var items: List<IBaseAdapterItemViewModel> = listOf()
        set(value) {
            field = value
            // Any assignment refreshes the whole list, because no per-item diff is done here.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(items[position], presenter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the layout resource id from getItemViewType, so it can be inflated directly.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].layoutId
}
