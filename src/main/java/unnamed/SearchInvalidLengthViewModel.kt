/*
 * List item view model whose only behaviour is supplying the invalid-length search row layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class SearchInvalidLengthViewModel : IBaseAdapterItemViewModel {

    override fun getLayoutId(): Int =
        R.layout.recyclerview_item_search_invalid_length
}
