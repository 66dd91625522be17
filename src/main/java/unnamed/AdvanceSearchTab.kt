/*
 * Holds the state of one advanced-search tab: a fixed name and layout resource, a content-type
 * filter that can be swapped later, and two observable fields that views watch for the tab's item
 * list and its RecyclerView adapter.
 */
package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

class AdvanceSearchTab(tabName: String, selectedType: TypeFilter) {

    private val tabName: String

    /**
     * The only field that can change after construction, through setSelectedType.
     */
    private var selectedType: TypeFilter

    /**
     * Both fields start empty and the getters return the same instances, so a value set later
     * reaches every observer.
     */
    private val itemsLiveData = ObservableField<List<AdvanceSearchContentTypeItem>>()

    private val adapterLiveData = ObservableField<BindableRecyclerViewAdapter>()

    private val layoutId = R.layout.fragment_advance_search_select_content_type

    init {
        this.tabName = tabName
        this.selectedType = selectedType
    }

    fun getItemsLiveData(): ObservableField<List<AdvanceSearchContentTypeItem>> = itemsLiveData

    fun getAdapterLiveData(): ObservableField<BindableRecyclerViewAdapter> = adapterLiveData

    fun getLayoutId(): Int = layoutId

    fun getTabName(): String = tabName

    fun getSelectedType(): TypeFilter = selectedType

    fun setSelectedType(selectedType: TypeFilter) { this.selectedType = selectedType }
}
