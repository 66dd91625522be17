package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

/** A tag already given to the book, shown on top of the assign-tag dialog. */
data class TopAssignedTagViewModel(val tagName: String) : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.layout_top_assigned_tag_item
}
