/*
 * Saves audiobook playback position on timers driven by EventBus events. While playing, a save
 * repeats every 10 seconds. After a pause, a single task fires 30 seconds later and sends progress
 * twice, with the last flag first true and then false. startTracking sets the book and registers
 * on the bus; ChapterStarted for that book and TrackEvent set the track. Saves do nothing until
 * the player, book and track are all known. stopTracking saves at once, stops the repeating save,
 * clears the ids and unregisters.
 */
package unnamed

import android.os.Handler

import com.belroto.meb.audiobook.ui.services.AudioBookService

class PlaybackSaveScheduler(
    private val audioBookManager: AudioBookController,
) {
    /**
     * Each timer has its own handler because cancelling calls removeCallbacksAndMessages(null),
     * which drops everything pending on that handler; a shared handler would lose the other timer
     * too. Handler() binds to the Looper of the thread that builds this object.
     */
    private val shortDelayHandler = Handler()
    private val longDelayHandler = Handler()

    // Saves the position and re-arms itself while playback continues
    private val shortSaveTask = Runnable {
        // The flag is cleared first because scheduleShortDelay returns early while it is set,
        // which would end the repeat.
        isShortSavePending = false
        saveProgress()
        scheduleShortDelay()
    }

    private val longSaveTask = Runnable {
        isLongSavePending = false
        saveProgress()
        saveProgressAndSync()
    }


    private var isRegistered = false

    /**
     * These flags let each schedule call post at most one pending task, so repeated play or pause
     * events never stack timers.
     */
    private var isShortSavePending = false
    private var isLongSavePending = false

    private var currentBookId: Int? = null
    private var currentTrackId: Int? = null
    val trackId: Int?
        get() = currentTrackId

    private fun scheduleShortDelay() {
        if (isShortSavePending) return
        isShortSavePending = true
        shortDelayHandler.postDelayed(shortSaveTask, 10 * 1000L)
    }

    private fun scheduleLongDelay() {
        if (isLongSavePending) return
        isLongSavePending = true
        // The delay is 3 * 10 * 1000 ms, which is 30 seconds.
        longDelayHandler.postDelayed(longSaveTask, 3 * 10 * 1000L)
    }

    private fun cancelShortDelay() {
        shortDelayHandler.removeCallbacksAndMessages(null)
        isShortSavePending = false
    }

    private fun cancelLongDelay() {
        longDelayHandler.removeCallbacksAndMessages(null)
        isLongSavePending = false
    }

    private fun saveProgress() {
        // If the player, the book or the track is missing, the save is skipped silently.
        val pauseTime = AudioBookService.player?.currentPosition ?: return
        val currentBook = currentBookId ?: return
        val currentTrack = currentTrackId ?: return
        audioBookManager.sendProgress(currentBook, currentTrack, pauseTime, true)
    }

    private fun saveProgressAndSync() {
        val currentTime = AudioBookService.player?.currentPosition ?: return
        val currentBook = currentBookId ?: return
        val currentTrack = currentTrackId ?: return
        audioBookManager.sendProgress(currentBook, currentTrack, currentTime, false)
    }

    /**
     * Each call replaces the book id, but registration on the bus happens only once, so switching
     * books never registers twice.
     */
    fun startTracking(id: Int) {
        currentBookId = id
        if (isRegistered) return
        isRegistered = true
        EventBusHelper.register(this)
    }

    fun stopTracking() {
        // Both saves run before the ids are cleared, since they return early once currentBookId or
        // currentTrackId is null.
        saveProgress()
        saveProgressAndSync()

        cancelShortDelay()

        currentBookId = null
        currentTrackId = null

        if (!isRegistered) return
        EventBusHelper.unregister(this)
        isRegistered = false
    }


    @org.greenrobot.eventbus.Subscribe
    fun onBookDetailSuccess(event: ChapterStarted) {
        val bookId = event.book.id
        // Chapters from any other book are ignored, so the track id only follows the tracked book.
        if (bookId != currentBookId) return
        currentTrackId = event.sequenceNo
    }


    @org.greenrobot.eventbus.Subscribe
    fun onExoPlayerStateChange(event: OnExoPlayerStateChange) {
        // Play starts the repeating save and drops any pending pause save; pause does the reverse.
        if (event.isPlay) {
            scheduleShortDelay()
            cancelLongDelay()
        } else {
            cancelShortDelay()
            scheduleLongDelay()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onTrackChanged(event: TrackEvent) {
        // Unlike the ChapterStarted handler, this takes the track without checking the book id and
        // then saves at once.
        currentTrackId = event.sequenceNo

        saveProgress()
    }
}
