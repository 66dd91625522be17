package unnamed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import com.belroto.meb.R
import com.belroto.meb.audiobook.ui.BookChapterModel
import com.google.android.exoplayer2.Player

/**
 * State of the audiobook screen: the book, its chapters and the current one, the cover, the
 * remaining times, the sleep timer and the playback speed.
 */
class AudioBookViewModel(default: Float) {
    val bookName = ObservableField<String>()
    val chapters = ObservableField<List<BookChapterModel>>()
    val currentChapter = ObservableField<BookChapterModel>()
    val chapterTitle = ObservableField<String?>()
    val thumbnailRequest = ObservableField<ThumbnailRequest>()
    val timeLeftText = ObservableField<String?>()
    val remainingTime = ObservableField<String?>()
    val topRightButtonText = ObservableField<String?>()
    val player = ObservableField<Player?>()
    val playbackSpeed = ObservableFloat(default)
    val loading = ObservableBoolean(true)
    val failed = ObservableBoolean(false)

    /** The toolbar title is the book's name. */
    val title: ObservableField<String> get() = bookName
    val thumbnail: ObservableField<ThumbnailRequest> get() = thumbnailRequest
    val timeLeft: ObservableField<String?> get() = timeLeftText

    fun setPlaybackSpeed(speed: Float) = playbackSpeed.set(speed)

    fun setPlayer(player: Player?) = this.player.set(player)

    /** Seconds left in the current chapter, shown as m:ss or h:mm:ss. */
    fun setPlaybackRemaining(seconds: Int) {
        remainingTime.set("-" + formatClock(seconds))
    }

    /**
     * Seconds left on the sleep timer; null when no timed sleep is set. A timer that stops at the
     * end of the chapter shows its own label.
     */
    fun setSleepRemaining(seconds: Int?, untilChapterEnd: Boolean) {
        topRightButtonText.set(
            when {
                untilChapterEnd -> LocalizationHelper.getLocalizedString(R.string.audio_sleep_time_current_chapter)
                seconds == null -> null
                else -> formatClock(maxOf(seconds, 0))
            }
        )
    }

    fun showDetailFailure() {
        loading.set(false)
        failed.set(true)
    }

    private fun formatClock(totalSeconds: Int): String {
        val h = totalSeconds / 3600
        val m = totalSeconds % 3600 / 60
        val s = totalSeconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
