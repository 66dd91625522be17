/*
 * Shows a "content not found" cell, built on ContentNotFoundViewModel with Store as the default
 * type. Both diff checks test only the item's type, so two instances with different titles or
 * descriptions count as the same item with the same content.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.ContentNotFoundViewModel
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class ContentNotFoundItem: ContentNotFoundViewModel, IBaseAdapterItemWithDiffCallback {

    constructor(title: String? = null, description: CharSequence? = null, type: ContentNotFoundType = ContentNotFoundType.Store) : super(title, description, type)

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is ContentNotFoundItem

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean = item is ContentNotFoundItem

    override fun getLayoutId(): Int = R.layout.layout_not_found_content_cell

}
