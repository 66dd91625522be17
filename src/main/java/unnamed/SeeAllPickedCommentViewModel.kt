package unnamed

import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel
import com.belroto.meb.view.viewmodel.BaseLoadingAdapterItem
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel
import com.belroto.meb.view.viewmodel.TapToRetryViewModel

/**
 * The see-all picked comments list: its rows, and the loading and tap-to-retry rows that
 * SeeAllPickedCommentFragment keeps at the end of them.
 */
class SeeAllPickedCommentViewModel : BaseRecyclerViewFragmentViewModel() {
    val items = mutableListOf<IBaseAdapterItemViewModel>()
    val loadingItem = BaseLoadingAdapterItem()
    val tapToRetryItem = TapToRetryViewModel()
}
