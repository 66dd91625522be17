/*
 * Header item for a series or package listing. The title follows isPackage, and bookCountText is
 * built once at construction. sortOrder holds the label of the current sort direction, which the
 * two sort methods switch. In diffing, any two such items have equal contents, and they are the
 * same item when their count text matches.
 */
package unnamed

import android.content.Context
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class StoreSeriesItemViewModel(
    val model: GroupBookModel,
    val isPackage: Boolean
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.tap_serie
    }

    var bookCountText = "(" + model.bookCount + " ${StringResources.getString(R.string.amount_books_text)})"

    var title: String = StringResources.getString(if (isPackage) R.string.package_text else R.string.all_series_text)
    var sortOrder: ObservableField<String> = ObservableField(StringResources.getString(R.string.sort_new_to_old))
    val cardMargin: Float = StoreLayoutSizes.getBookCellItemWidth()

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return item is StoreSeriesItemViewModel
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        return if (item is StoreSeriesItemViewModel) {
            return item.bookCountText == bookCountText
        } else {
            false
        }
    }

    /**
     * Returns half of each cell's share of the leftover screen width. Example: screen 1080 and
     * cardMargin 300 with a 10 dimen margin give 320 per cell, so 3 cells and 120 left over. That
     * is 40 per cell, so the result is 20.
     */
    fun calculateItemWidth(context: Context): Float {
        val screenWidth = DisplayUtils.screenWidth(context)
        val margin = DisplayUtils.getDimension(R.dimen.store_item_margin) * 2
        val itemCountOnScreen = (screenWidth / (cardMargin + margin)).toInt()

        return (screenWidth - (cardMargin + margin) * itemCountOnScreen) / itemCountOnScreen / 2
    }

    /**
     * Only the label changes; no sorting happens in this class.
     */
    fun sortNewToOld() {
        sortOrder.set(StringResources.getString(R.string.sort_new_to_old))
    }

    fun sortOldToNew() {
        sortOrder.set(StringResources.getString(R.string.sort_old_to_new))
    }
}
