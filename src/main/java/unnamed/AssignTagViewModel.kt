/*
 * Adapter row model holding a tag's id and name, drawn with the assign-tag item layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

data class AssignTagViewModel(val tagId: Int, val tagName: String) : IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int {
        return R.layout.layout_assign_tag_item
    }
}
