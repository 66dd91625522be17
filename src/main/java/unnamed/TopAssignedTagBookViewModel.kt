/*
 * Immutable adapter item holding a tag name and always reporting the same layout resource.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

data class TopAssignedTagBookViewModel(
    val tagName: String
) : IBaseAdapterItemViewModel{
    override fun getLayoutId(): Int =
        R.layout.layout_top_assigned_tag_item
}
