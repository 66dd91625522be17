/*
 * List item model that carries only its layout and binds no data of its own.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class MyAssignedTagSectionHeaderViewModel: IBaseAdapterItemViewModel {
    override fun getLayoutId(): Int = R.layout.my_assigned_tag_section_header
}
