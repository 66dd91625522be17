package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** The empty row a list shows when it has nothing to list. */
class EmptyItemViewModel : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.empty_layout
}

/** The empty row under the name the diff callback checks. */
typealias EmptyStateItem = EmptyItemViewModel
