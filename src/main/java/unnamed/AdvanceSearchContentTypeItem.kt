/*
 * One selectable content-type row in the advanced search list: a TypeFilter, its label, and an
 * observable selected flag seeded from the constructor.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class AdvanceSearchContentTypeItem(
    val type: TypeFilter,
    val label: String,
    selected: Boolean
) : IBaseAdapterItemViewModel {

    val selected: ObservableBoolean = ObservableBoolean(selected)

    override fun getLayoutId(): Int = R.layout.recyclerview_item_advance_search_select_content_type

}
