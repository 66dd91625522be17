/*
 * Holds observable loading, title visibility and title text, starting false, false and empty, on
 * top of the base recycler-view view model.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

class BuffetViewModel: BaseRecyclerViewFragmentViewModel() {
    val loading = ObservableBoolean(false)
    val showTitle = ObservableBoolean(false)
    val title = ObservableField("")
}
