/*
 * Builds the adapter items for a store book list. After the base items it adds an optional
 * promotion countdown item and a date filter item. The first setDatePeriod call also launches a
 * coroutine that writes the time-adjusted current time into an observable field each second, and
 * the countdown reads that field. The loop runs until stopCountTimer cancels it. initItem only
 * picks up a countdown that was set before it runs.
 */
package unnamed

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.ContentNotFoundType
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import java.util.Date
import kotlinx.coroutines.delay

class StoreCacheCategoryAdapterItemViewModel(
    private var includeFilterCount: Boolean,
    isSplitContentAndFooter: Boolean,
    bookType: BookType,
    currentFilterMode: String,
    // 是否要隱藏日期選項
    private val hideFilterItem: Boolean,
    includeMainTimerHolder: Boolean,
) : StoreBookListViewModel(bookType, isSplitContentAndFooter, true, false, includeMainTimerHolder) {
    private val items: MutableList<IBaseAdapterItemWithDiffCallback> = mutableListOf()

    private val filterItem: DateFilterViewModel = DateFilterViewModel(currentFilterMode, includeFilterCount)

    override val emptyItem = ContentNotFoundItem(
        StringResources.getString(R.string.empty_store_no_book_title),
        StringResources.getString(R.string.empty_store_no_book_description),
        ContentNotFoundType.Store
    )

    private var mainCountItem: PromotionCountdownItem? = null

    // 加入計時功能
    private var countLiveData: ObservableField<Long>? = null
    private var countTimer: kotlinx.coroutines.Job? = null

    private fun startMainCountTimer() {
        val nowWithTimeDiff = DateTimeUtils.nowWithTimeDiff()
        // Each call makes a fresh ObservableField. The loop reads countLiveData on every tick, so
        // it always writes to the current field.
        countLiveData = ObservableField(nowWithTimeDiff.time)
        // Only one loop is ever launched. Calling start on a job that is already running does
        // nothing.
        if (countTimer == null) {
            countTimer = GlobalCoroutineScope.launchParentJob {
                do {
                    // The safe call skips writes once stopCountTimer has set the field to null.
                    countLiveData?.set(DateTimeUtils.nowWithTimeDiff().time)
                    delay(1000)
                } while (true)
            }
        }
        countTimer?.start()
    }

    fun stopCountTimer() {
        countTimer?.cancel()
        countLiveData = null
    }

    override fun initItem() {
        super.initItem()
        // The countdown is added before the filter, so it comes first in the list.
        mainCountItem?.let { mainCountItem ->
            item.add(mainCountItem)
        }
        if (!hideFilterItem && AppConfig.storeCode != "TRI") {
            item.add(filterItem)
        }
    }

    fun setDatePeriod(start: Date?, end: Date?) {
        if (mainCountItem == null) {
            startMainCountTimer()
        }
        // Each call replaces any earlier countdown item, but the new item only reaches the list at
        // the next initItem.
        mainCountItem = PromotionCountdownItem(
            startDate = start,
            endDate = end,
            currentTime = countLiveData,
            enabled = true
        )
    }

    fun setFilterTitle(title: String) {
        filterItem.title.set(title)
    }
}
