package unnamed

import android.app.Activity
import com.belroto.meb.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The time left on a borrowed (or promotion) book, for its row on the shelf: the days, or the
 * hours on its last day; the row also shows whether the book is still downloading.
 */
class BorrowCountdown(val book: Book, private val activity: Activity, private val downloadManager: MebDownloadManager) {

    /** Milliseconds until the book expires; 0 once it has (or when the date cannot be read). */
    fun remainingMillis(now: Long = Clock.now().time): Long {
        val expiry = book.borrowExpiredDate?.trim() ?: return 0L
        return try {
            val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(expiry)?.time ?: return 0L
            (end - now).coerceAtLeast(0L)
        } catch (e: ParseException) {
            0L
        }
    }

    fun isDownloading(): Boolean = downloadManager.getDownloader(book.bookId)?.isFinished() == false

    /** "3 days left", or "5 hours left" on the last day. */
    fun label(): String {
        val left = remainingMillis()
        val days = TimeUnit.MILLISECONDS.toDays(left)
        return if (days >= 1) {
            activity.resources.getQuantityString(R.plurals.borrow_days_left, days.toInt(), days.toInt())
        } else {
            val hours = TimeUnit.MILLISECONDS.toHours(left).toInt()
            activity.resources.getQuantityString(R.plurals.borrow_hours_left, hours, hours)
        }
    }
}
