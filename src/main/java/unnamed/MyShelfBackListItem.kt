/*
 * List entry for the shelf's back button, with its label loaded from string resources when the
 * item is created.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.StringResources.getString

class MyShelfBackListItem(val backItemId: Int, viewType : Int) : BaseViewTypedItem(viewType) {
    val label : ObservableHolder<String> = ObservableHolder(getString(R.string.myshelf_item_back_button_label))
    override fun getLayoutId(): Int =
        R.layout.recycler_view_item_my_shelf_back_list

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyShelfBackListItem && label.get() == item.label.get()
    }

    /**
     * Identity is the backItemId; the content check compares only the label text.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyShelfBackListItem && backItemId == item.backItemId
    }
}
