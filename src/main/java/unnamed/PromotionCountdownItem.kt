/*
 * A list item that shows a countdown to endDate, updated each time the shared currentTime field
 * changes. Any two PromotionCountdownItems count as the same item with the same contents.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import java.util.Date

class PromotionCountdownItem(
    val startDate: Date? = null,
    val endDate: Date? = null,
    val currentTime: ObservableField<Long>? = null,
    val enabled: Boolean = false
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int {
        return R.layout.store_promotion_campaign_time_count_adapter_item
    }

    /**
     * Starts from currentTime's value at construction, which is null if no field is given.
     */
    val countText = ObservableField(
        PromotionBookCellItem.formatCountdown(currentTime?.get(), endDate)
    )

    /**
     * Before any time change, visibility follows enabled alone.
     */
    val visibleFlag = ObservableBoolean(enabled)

    init {
        // Without currentTime, no callback is registered, so the text and visibility keep their
        // starting values.
        currentTime?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                sender as ObservableField<Long>

                val start = startDate
                val end = endDate
                // A missing start, end or time leaves both the text and visibility unchanged.
                if (start == null || end == null) return
                val value: Long = sender.get() ?: return

                // Both ends are inclusive: with start 1000 and end 2000, 2000 is visible but 2001
                // is not, unless enabled is set.
                val inRange = start.time <= value && end.time >= value
                visibleFlag.set(inRange || enabled)

                countText.set(PromotionBookCellItem.formatCountdown(sender.get(), end))

            }
        })
    }

    override fun areItemsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return other is PromotionCountdownItem
    }

    override fun areContentsTheSame(other: IBaseAdapterItemWithDiffCallback): Boolean {
        return other is PromotionCountdownItem
    }
}
