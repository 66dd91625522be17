package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R

/**
 * The buy-all-series dialog's summary: how many of the series' books are picked and what they
 * cost. totalCount and totalPrice are those of all the books not owned yet.
 */
class BuyAllViewModel(val totalCount: Int, val totalPrice: Int) {
    val allChecked = ObservableBoolean(true)
    val summary = ObservableField(summaryText(totalCount, totalPrice))

    /** After each pick: all are picked when the count reaches totalCount. */
    fun updateSummary(selectedCounter: Int, selectedPrice: Int) {
        allChecked.set(selectedCounter == totalCount)
        summary.set(summaryText(selectedCounter, selectedPrice))
    }

    private fun summaryText(count: Int, price: Int): String =
        StringResources.getString(R.string.buy_all_series_summary, count, price)
}
