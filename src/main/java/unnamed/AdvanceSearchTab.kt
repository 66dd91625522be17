package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter

/**
 * Holds the state of one advanced search tab: its name, chosen book type, and the observable list
 * and adapter that its layout binds to.
 */
class AdvanceSearchTab(val tabName: String, var selectedType: TypeFilter) {

    val itemsLiveData = ObservableField<List<AdvanceSearchContentTypeItem>>()

    val adapterLiveData = ObservableField<BindableRecyclerViewAdapter>()

    val layoutId = R.layout.fragment_advance_search_select_content_type
}
