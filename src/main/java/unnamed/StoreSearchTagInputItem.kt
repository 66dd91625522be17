/*
 * Adapter item for a search tag input row whose selection starts false.
 */
package unnamed

import androidx.databinding.ObservableBoolean

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class StoreSearchTagInputItem: IBaseAdapterItemViewModel {

    override fun getLayoutId() = R.layout.store_search_tag_input_item

    val selected = ObservableBoolean(false)
}
