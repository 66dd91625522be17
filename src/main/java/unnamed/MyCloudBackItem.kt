/*
 * Adapter row built from book fields, with a localized back-button label that is resolved once at
 * construction and held in an observable.
 */
package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MyCloudBackItem(id: Int, title: String, author: String, publisher: String) : BaseBookItem(id, title, author, publisher) {

    val backButtonLabel : ObservableValue<String>

    init {
        backButtonLabel = ObservableValue<String>(LocalizationHelper.getLocalizedStringFromKey(R.string.myshelf_item_back_button_label))
    }

    /**
     * Contents match only when ids match; for example, ids 5 and 7 trigger a rebind.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return (item as? MyCloudBackItem)?.id == this.id
    }

    /**
     * Any two MyCloudBackItems count as the same item, so the list treats them as one slot.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is MyCloudBackItem
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_view_item_my_cloud_back_list
    }
}
