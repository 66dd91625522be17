/*
 * An adapter item that holds a collection's id and name and is drawn with the select-collection
 * row layout.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class CollectionSelectItem(
    val collectionId: Int,
    val collectionName: String,
) : IBaseAdapterItemViewModel {

    override fun getLayoutId(): Int = R.layout.dialog_manage_book_recyclerview_item_select_collection
}
