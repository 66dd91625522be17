/*
 * Base row model for a book in a list, keyed by bookId, that turns a numeric progress into display
 * text and carries per-row flags and banner state. Setting progress fires the callback registered
 * in init, which updates progressText and progressPercent; the other observables are set from
 * outside. The diff methods use bookId for identity, and a set of displayed values for content
 * equality, comparing progressText rather than the raw progress.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

abstract class BaseProgressItemViewModel(
    val bookId: Int,
    viewType: Int,
    open val title: String?,
    val pageCount: Int,
    thumbnailPath: String?,
    val free: Boolean,
) : BaseViewTypedItem(viewType) {
    val thumbnailPath: String? = thumbnailPath
    /**
     * Starts at -1.0. ObservableDouble fires callbacks only when the value changes, so
     * progressText keeps its own initial 0% until progress is first set.
     */
    val progress = ObservableDouble(-1.0)
    val progressText = ObservableHolder("0%")
    val selected = ObservableBoolean(false)
    val stats = LimitedTimeBannerState()
    val progressPercent = ObservableInt(0)

    /** The badges the shelf mappers set on the row: sample copy, new edition, new book. */
    val flags = Badges()

    /** The book's download state when the row was built. */
    val downloadState = Slot<DownloadState?>(null)

    class Badges {
        val sample = Slot(false)
        val newEdition = Slot(false)
        val newFlag = Slot(false)
        val continuance = Slot(false)
        val subscribed = Slot(false)
        val downloaded = Slot(false)
    }

    /**
     * Plain mutable holder. Unlike the Observable fields, setting it notifies nobody, so bound
     * views do not refresh on their own.
     */
    class Slot<T>(var value: T) {
        fun set(newValue: T) {
            value = newValue
        }
    }
    init {
        progress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = (sender as ObservableDouble).get()
                when {
                    // The text is clamped at both ends, so -5.0 shows 0% and 120.0 shows 100%.
                    // Values in between, such as 42.0, are formatted with zero decimals.
                    value <= 0 -> {
                        progressText.set("0%")
                        progressPercent.set(value.toInt() * 100)
                    }
                    value >= 100 -> {
                        progressText.set("100%")
                        progressPercent.set(value.toInt() * 100)
                    }
                    else -> {
                        progressText.set("${StringResources.formatDecimal(value, 0)}%")
                        progressPercent.set(value.toInt() * 100)
                    }
                }
            }
        })
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        item is BaseProgressItemViewModel && bookId == item.bookId

    /**
     * thumbnailPath, free, flags and downloadState are not compared, so a change only in those is
     * not seen as a content change.
     */
    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean =
        if (item is BaseProgressItemViewModel) {
            getViewType() == item.getViewType() &&
                    progressText.get() == item.progressText.get() &&
                    title == item.title &&
                    pageCount == item.pageCount &&
                    stats.priceFlag.get() == item.stats.priceFlag.get() &&
                    stats.stockFlag.get() == item.stats.stockFlag.get() &&
                    stats.freeShippingFlag.get() == item.stats.freeShippingFlag.get() &&
                    stats.giftFlag.get() == item.stats.giftFlag.get() &&
                    stats.badgeFlag.get() == item.stats.badgeFlag.get() &&
                    stats.quotaFlag.get() == item.stats.quotaFlag.get() &&
                    selected == item.selected
        } else {
            false
        }
}
