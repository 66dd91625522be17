/*
 * A back-button shelf item holding its position and a localized title, used for list diffing.
 */
package unnamed

import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class MyShelfBackItem(val position: Int, viewType: Int) : BaseViewTypedItem(viewType) {
    val title: ObservableField<String> = ObservableField(LocalizationHelper.getString(R.string.myshelf_item_back_button_label))

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Contents match on title text only, and every instance reads the same string resource at
        // construction.
        return item is MyShelfBackItem && title.get() == item.title.get()
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Identity is the position alone.
        return item is MyShelfBackItem && this.position == item.position
    }

    override fun getLayoutId(): Int = R.layout.recycler_view_item_my_shelf_back_grid
}
