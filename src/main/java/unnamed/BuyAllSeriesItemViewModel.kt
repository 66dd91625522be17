/*
 * Adapter item for one series in the buy-all-series dialog. It carries the series id, price, image
 * URL and ownership, an observable display title, and a checked flag that starts true.
 */
package unnamed

import androidx.databinding.ObservableBoolean
import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemViewModel

class BuyAllSeriesItemViewModel(
    val seriesId: Int,
    val price: Double,
    val imageUrl: String,
    val owned: Boolean,
    title: String,
) : IBaseAdapterItemViewModel {

    override fun getLayoutId(): Int = R.layout.dialog_buy_all_series_item
    /**
     * Hands valueIf the ownership flag and the title with the owned label appended, then gives
     * orDefault the plain title as its fallback.
     */
    val title: ObservableValue<String> = ObservableValue(
        StringResources.orDefault(
            StringResources.valueIf(
                owned,
                "$title (${StringResources.getString(R.string.owned_text)})"
            ),
            title
        )
    )
    val checked: ObservableBoolean = ObservableBoolean(true)
}
