/*
 * Represents one selectable category row in search, with an observable selection flag seeded from
 * initialSelected.
 */
package unnamed

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

data class SearchCategoryAdapterItem(
    val name: String,
    val id: Int,
    val initialSelected: Boolean
) : IBaseAdapterItemViewModel {

    override fun getLayoutId() = R.layout.recyclerview_item_search_category

    /**
     * Not a constructor property, so toggling it leaves the data class equals and hashCode
     * unchanged.
     */
    val selected = ObservableBoolean(initialSelected)

    val isAllCategory: Boolean get() = id == 0

    val isChecked: Boolean get() = selected.get()
}
