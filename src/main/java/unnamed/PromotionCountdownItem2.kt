/*
 * Shows a promotion countdown in a book detail header, splitting the remaining time into digit
 * fields that the layout observes. The init block computes the first value and starts countdownJob
 * only if time remains. The job then refreshes the fields once a second until the time is up,
 * calls the presenter's onClickReviewButton once and stops. perform cancels the job, which ends
 * the loop early.
 */
package unnamed

import androidx.annotation.LayoutRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belroto.meb.R
import com.belroto.meb.store.bookdetail.IBookDetailPresenter
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PromotionCountdownItem2(
    private val bookDetail: BookDetail,
    val presenter: IBookDetailPresenter
) : IBaseAdapterItemWithDiffCallback, VoidCallback {

    private val countdownJob: Job = asyncIO.launch {
        // Covers the case where time had already run out when the body began.
        if (isTimeUp) return@launch
        delay(1000L)
        while (true) {
            updateCountdown()
            // Checked straight after the update, so the presenter is told in the same tick that
            // the time runs out.
            if (isTimeUp) presenter.onClickReviewButton()
            if (isTimeUp) return@launch
            delay(1000L)
        }
    }
    fun updateCountdown() {
        val diff: Long? = bookDetail.promotionBook?.run {
            // An end date counts down to the end, and without one the start date is used. With no
            // promotion or no dates, every field keeps its value.
            endDate?.let { DateTimeUtils.countdownMillis(it) }
                ?: startDate?.let { DateTimeUtils.startCountdownMillis(it) }
        }
        diff?.let {
            // Example: 3,725,000 ms gives 5 s, 2 min, 1 h and 0 days, shown as 01:02:05.
            val seconds = it / 1000 % 60
            val minutes = it / (1000 * 60) % 60
            val hours = it / (1000 * 60 * 60) % 24
            val days = it / (1000 * 60 * 60 * 24)

            // Exactly 0 still counts as time left and shows 00:00:00.
            isTimeUp = it < 0
            if (isTimeUp) {
                textVisible.set(true)
                daysText.set(StringResources.getString(R.string.promotion_time_up))
            } else {
                // Under one day, the six digit fields are shown; a day or more switches to text
                // carrying only the day count.
                if (days < 1) {
                    textVisible.set(false)
                    String.format("%02d", hours).let { hourText ->
                        hourTens.set(hourText[0].toString())
                        hourOnes.set(hourText[1].toString())
                    }
                    String.format("%02d", minutes).let { minuteText ->
                        minuteTens.set(minuteText[0].toString())
                        minuteOnes.set(minuteText[1].toString())
                    }
                    String.format("%02d", seconds).let { secondText ->
                        secondTens.set(secondText[0].toString())
                        secondOnes.set(secondText[1].toString())
                    }
                } else {
                    textVisible.set(true)
                    daysText.set(daysRemainingText(days.toInt()))
                }
            }
        }
    }

    val hourTens = ObservableField<String>("")
    val hourOnes = ObservableField<String>("")
    val minuteTens = ObservableField<String>("")
    val minuteOnes = ObservableField<String>("")
    val secondTens = ObservableField<String>("")
    val secondOnes = ObservableField<String>("")
    val daysText = ObservableField<String>("")
    val textVisible = ObservableBoolean(true)
    var isTimeUp = false
        private set
    override fun perform() {
        countdownJob.cancel()
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // This class does not override hashCode, so two instances normally compare as different
        // and the row rebinds.
        return hashCode() == item.hashCode()
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Any two countdown items count as the same row.
        return item is PromotionCountdownItem2
    }

    /**
     * Placed after the field declarations so that the observable fields exist when updateCountdown
     * writes them.
     */
    init {
        updateCountdown()
        if (!isTimeUp) countdownJob.start()
    }

    override fun getLayoutId(): Int = R.layout.bookdetail_promotion_header
}
