/*
 * A search shortcut list item with an observable keyword that starts empty, shown with the
 * search_short_cut_adapter_item layout.
 */
package unnamed

import androidx.databinding.ObservableField

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class SearchShortCutItemViewModel : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.search_short_cut_adapter_item
    }

    var keyword: ObservableField<String> = ObservableField("")

    /**
     * Matching is by type only: any ShortcutCategoryItem counts as the same item with the same
     * contents, whatever its keyword.
     */
    override fun areItemsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return other is ShortcutCategoryItem
    }

    override fun areContentsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return other is ShortcutCategoryItem
    }
}
