/*
 * Adapter item for one search suggestion, carrying display text, a styled span, selection state
 * and the search keyword.
 */
package unnamed

import android.text.Spannable
import androidx.annotation.LayoutRes
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * View model for a search suggestion entry
 * @param text - text to display
 */
class SearchSuggestionItem(
    val text: String,
    val isSelected: Boolean,
    val textSpan: Spannable,
    val searchKeyword: String
) : IBaseAdapterItemWithDiffCallback {
    /**
     * Selection is part of identity, so toggling isSelected makes the old and new entries count as
     * different items, not as changed contents.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SearchSuggestionItem && item.text == text && item.isSelected == isSelected
    }

    /**
     * textSpan is never compared; only text, selection and searchKeyword decide equal contents.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is SearchSuggestionItem && item.text == text && item.isSelected == isSelected
                && item.searchKeyword == searchKeyword
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.recyclerview_item_search_suggestion
}
