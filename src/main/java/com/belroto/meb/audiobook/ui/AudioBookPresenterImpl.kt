/*
 * Connects an audiobook playback screen to a shared view model, using a controller for commands
 * and bus events for updates. showBookInfo attaches the view, subscribes to the bus and starts the
 * book. refresh unsubscribes and stops both timer loops before resetting playback. The
 * ChapterStarted handler stores audioBookModel; until then the chapter list, time-left text, track
 * and download handlers return early. Two Handler loops each repost themselves every second: one
 * updates the sleep countdown and the other updates the remaining-time texts while playing.
 * Bookmark note edits copy the whole bookmark list with the new label and pass it to bookManager.
 */
package com.belroto.meb.audiobook.ui

import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import com.belroto.meb.R
import com.belroto.meb.audiobook.ui.services.AudioBookService
import com.belroto.meb.reader.bookmark.model.ReaderBookmarkViewModel
import com.belroto.meb.util.NetworkUtil
import unnamed.AudioBookChaptersQueue
import unnamed.AudioBookController
import unnamed.AudioBookItem
import unnamed.AudioBookViewModel
import unnamed.AudioItem
import unnamed.AudioSpeedPopupItem
import unnamed.BookChapterView
import unnamed.BookUnavailable
import unnamed.ChapterStarted
import unnamed.BookmarkAdapterItem
import unnamed.DownloadProgressUpdate
import unnamed.EmptyMarker
import unnamed.LocalizationHelper
import unnamed.OnAudioBookmarkUpdate
import unnamed.OnExoPlayerStateChange
import unnamed.Placeholder
import unnamed.PlaybackSpeeds
import unnamed.SleepTimer
import unnamed.Subscribe
import unnamed.ThumbnailRequest
import unnamed.TrackEvent
import unnamed.calculateDurationLeft
import unnamed.subscribeBus
import unnamed.toAudioBookModel
import unnamed.toUiModels
import unnamed.unsubscribeBus

/**
 * Events carrying another bookId are ignored, so several book screens can share the bus.
 */
class AudioBookPresenterImpl(val bookId: Int, val bookManager: AudioBookController) :
    AudioBookPresenter {

    private var presenterView: BookChapterView? = null
    /**
     * Stays null until a ChapterStarted event for this bookId arrives.
     */
    private var audioBookModel: AudioBookModel? = null

    /**
     * Replaced on each OnAudioBookmarkUpdate; onModeChanged indexes into this list and
     * saveBookmarkNote copies it.
     */
    private var bookmarks: List<BookmarkAdapterItem> = emptyList()

    private val viewModel = AudioBookViewModel(default = 1.0f)

    /**
     * Built once on first use; a speed of 1.5 becomes the label "1.5x" with value 1.5.
     */
    val speedOptions by lazy { (PlaybackSpeeds.speeds.map { AudioSpeedPopupItem("${it}x", it) }) }
    val sleepTimerOptions by lazy {
        (SleepTimer.timerOptions.map {
            // A value of -1 is labelled as not set and 0 as the current chapter; any other value
            // is inserted into the formatted string.
            AudioItem(
                when (it) {
                    -1 -> LocalizationHelper.getLocalizedString(R.string.audio_sleep_time_not_set)
                    0 -> LocalizationHelper.getLocalizedString(R.string.audio_sleep_time_current_chapter)
                    else -> LocalizationHelper.getLocalizedFormattedString(R.string.audio_sleep_time, it)
                }, it
            )
        })
    }

    // Updates the sleep timer countdown every second while a timer is set
    private val tickerHandler = Handler()
    /**
     * Keeps reposting itself until tickerHandler's callbacks are removed in seekTo or refresh.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            this@AudioBookPresenterImpl.updateSleepTimerState()
            tickerHandler.postDelayed(this, 1000)
        }
    }

    // Refreshes the remaining-time texts every second while playing
    private val refreshHandler = Handler()
    /**
     * Keeps reposting itself through scheduleRefresh until cancelRefresh runs.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            this@AudioBookPresenterImpl.updateTimeLeftText()
            this@AudioBookPresenterImpl.updatePlaybackRemaining()
            scheduleRefresh()
        }
    }

    private fun updatePlaybackRemaining() {
        val position: Long
        val duration: Long
        // Because with is inline, each return here leaves updatePlaybackRemaining when there is no
        // player.
        with(AudioBookService) { position = player?.currentPosition ?: return; duration = player?.duration ?: return }
        // Negative values are skipped, so nothing is published until both position and duration
        // are known.
        if (position < 0 || duration < 0) return
        // Example: duration 600000 ms at position 150000 ms gives 450 seconds remaining.
        viewModel.setPlaybackRemaining(((duration - position) / 1000).toInt())
    }

    private fun updateSleepTimerState() {
        // A null remaining time stays null; 90500 ms becomes 90 seconds, with the fraction
        // dropped.
        viewModel.setSleepRemaining(bookManager.sleepRemainingMillis?.div(1000)?.toInt(), bookManager.isSleepFinished)
    }

    private fun updateTimeLeftText() {
        // Needs a current chapter, a player position and a loaded model; if any is missing the
        // text keeps its old value.
        val chapterNo = bookManager.currentChapterId ?: return
        val positionMillis = AudioBookService.player?.currentPosition ?: return
        val positionSeconds = (positionMillis / 1000).toInt()
        if (positionSeconds < 0) return

        val audioBookModel = audioBookModel ?: return
        val durationLeft = calculateDurationLeft(audioBookModel, chapterNo, positionSeconds)
        val hoursLeft = durationLeft / 3600
        // Example: 3725 seconds left gives 1 hour and 125 / 60 = 2 minutes; leftover seconds are
        // not shown.
        val minutesLeft = durationLeft % 3600 / 60

        // With zero hours the hour part is an empty string, so only the minutes appear.
        val hoursText =
            if (hoursLeft == 0) "" else LocalizationHelper.getLocalizedQuantityString(R.plurals.audio_time_left_hours, hoursLeft, hoursLeft)
        val minutesText = LocalizationHelper.getLocalizedQuantityString(R.plurals.audio_time_left_minutes, minutesLeft, minutesLeft)

        viewModel.timeLeftText.set(LocalizationHelper.getLocalizedFormattedString(R.string.audio_time_left, hoursText, minutesText))
    }

    private fun scheduleRefresh() {
        refreshHandler.postDelayed(refreshRunnable, 1000)
    }

    /**
     * Removes every pending callback on refreshHandler, and only refreshRunnable is posted there.
     */
    private fun cancelRefresh() = refreshHandler.removeCallbacksAndMessages(null)

    override fun showBookInfo(view: BookChapterView) {
        // The view is stored before subscribing, so handlers that fire right away can reach it.
        presenterView = view
        view.showBookDetail(viewModel)

        subscribeBus(this)
        bookManager.startBookIfIdle(bookId)
    }

    override fun refresh() {
        // Stops bus events and both loops before resetting, so no handler updates the screen
        // during the reset.
        unsubscribeBus(this)
        cancelRefresh()
        tickerHandler.removeCallbacksAndMessages(null)
        bookManager.resetPlayback(bookId)
    }

    override fun setPlaybackSpeed(speed: Float) = viewModel.setPlaybackSpeed(speed)

    /**
     * Despite its name, this sets the sleep timer. Pending ticks are removed first so only one
     * countdown loop runs. A value of -1 means no timer, so no new tick is scheduled.
     */
    override fun seekTo(position: Int) {
        bookManager.setSleepMinutes(position)
        tickerHandler.removeCallbacksAndMessages(null)
        this.updateSleepTimerState()
        if (position != -1) {
            tickerHandler.postDelayed(progressTicker, 1000)
        }
    }

    override fun onClickTapToRetry() {
        // The view model is switched back to loading before the book restarts.
        viewModel.loading.set(true)
        viewModel.failed.set(false)
        bookManager.restartBook(bookId)
    }

    override fun onClickTapToRetryChapter() {
        // Does nothing when no chapter is current.
        bookManager.currentChapterId?.let { bookManager.playChapter(it) }
    }

    override fun onClickChapter(chapterModel: BookChapterModel) {
        bookManager.playChapter(chapterModel.sequenceNo)
    }

    override fun onPause(keepPlaying: Boolean) = bookManager.reportCurrentProgress(keepPlaying)

    override fun setLoading(loading: Boolean) {
        // Passes the loading flag to reportCurrentProgress in the same way onPause passes
        // keepPlaying.
        bookManager.reportCurrentProgress(loading)
    }

    override fun onSelectAllClicked(view: View, viewModel: ReaderBookmarkViewModel) {
        bookManager.saveProgressPoint()
    }

    override fun onClickChapter() {
        val audioBookModel = audioBookModel ?: return

        val currentChapterIndex =
            audioBookModel.chapters.indexOfFirst { it.sequenceNo == bookManager.currentChapterId }

        // Returns without opening the list when the current chapter is not in the model.
        if (currentChapterIndex == -1) return

        presenterView?.showChapters(
            currentChapterIndex, audioBookModel.chapters.map { it.copy() }
        )
    }

    override fun onClickBookmark() {
        presenterView?.showSearchResults(bookmarks)
    }

    override fun onClickSleepTimer() {
        // indexOf gives -1 when the current sleep value is not one of the options.
        presenterView?.showSections(SleepTimer.timerOptions.indexOf(bookManager.sleepMinutes), sleepTimerOptions)
    }

    override fun onClickSpeed() {
        presenterView?.showItems(PlaybackSpeeds.speeds.indexOf(viewModel.playbackSpeed.get()), speedOptions)
    }

    override fun onItemMenuClick(view: View, item: BookmarkAdapterItem) {
        // No implementation
    }

    override fun onModeChanged(position: Int, viewModel: ReaderBookmarkViewModel) {
        // Guards against a position past the end of the current bookmark list.
        if (position >= bookmarks.size) return
        // The stored bookmark is cast to AudioBookItem; any other type throws ClassCastException.
        bookManager.addBookmark(bookmarks[position].bookmark as AudioBookItem)
    }

    override fun onItemClick(view: View, item: BookmarkAdapterItem) {
        // Plays using the item's bookmarkPosition and its bookmarkCount widened to Long, then
        // tells the view to show its empty state.
        bookManager.playChapter(item.bookmarkPosition, item.bookmarkCount.toLong())

        presenterView?.showEmpty()
    }

    override fun onItemLongClick(view: View, actionId: Int, item: BookmarkAdapterItem): Boolean {
        // Only the IME Done action saves the note; returning false leaves other actions to the
        // default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        saveBookmarkNote(item)
        return true
    }

    override fun onItemSelectChanged(buttonView: View, isChecked: Boolean, item: BookmarkAdapterItem) {
        // behaviour for editing note
        if (isChecked) {
            item.displayLabel.set(item.label.get())
            return
        }
        saveBookmarkNote(item)
    }

    private fun saveBookmarkNote(item: BookmarkAdapterItem) {
        val noteText = item.displayLabel.get()
        // Null, blank or unchanged text puts the saved label back into the editable field and
        // saves nothing. The trim drops every char up to and including space.
        if (noteText == null || noteText.trim { it <= ' ' }.isEmpty() || noteText == item.label.get()) {
            item.label.get()?.let { item.displayLabel.set(it) }
            return
        }
        item.label.set(noteText)
        item.bookmark.label = noteText
        // Rebuilds the whole list from copies, giving the new label only to the copy whose count
        // and position both match the edited item.
        val bookmarks = bookmarks.map { viewModel ->
            val bookmark = (viewModel.bookmark as AudioBookItem).copy()
            if (item.bookmarkCount == viewModel.bookmarkCount && item.bookmarkPosition == viewModel.bookmarkPosition) {
                bookmark.label = noteText
            }
            bookmark
        }
        bookManager.saveBookmarks(bookmarks)
    }

    @Subscribe
    fun onAudioBookmarkUpdate(event: OnAudioBookmarkUpdate) {
        if (event.bookId != bookId) return
        bookmarks = event.bookmarks.toUiModels()
        presenterView?.showBookList(bookmarks)
    }

    @Subscribe
    fun onBookDetailFail(event: BookUnavailable) {
        viewModel.showDetailFailure()
    }

    @Subscribe
    fun onBookDetailSuccess(event: ChapterStarted) {
        if (event.book.id != bookId) return
        val audioBookModel = event.book.toAudioBookModel
        viewModel.bookName.set(audioBookModel.name)
        viewModel.chapters.set(audioBookModel.chapters)
        viewModel.loading.set(false)
        // Gives null when the event's chapter is not in the list.
        viewModel.currentChapter.set(audioBookModel.chapters.find { it.sequenceNo == event.sequenceNo })
        viewModel.chapterTitle.set(
            LocalizationHelper.getLocalizedFormattedString(
                R.string.audio_current_chapter,
                event.sequenceNo,
                audioBookModel.chapters.last().sequenceNo
            )
        )
        // Only a partially downloaded book with no network uses the thumbnail loader; every other
        // case uses the large image loader.
        val imageLoaderType = when {
            audioBookModel.isDownloaded -> ThumbnailRequest.ImageLoaderType.LargeImageLoaderType
            audioBookModel.isPartiallyDownloaded && !NetworkUtil.isNetworkAvailable -> ThumbnailRequest.ImageLoaderType.ThumbnailImageLoaderType
            else -> ThumbnailRequest.ImageLoaderType.LargeImageLoaderType
        }
        viewModel.thumbnailRequest.set(
            ThumbnailRequest(
                bookId,
                audioBookModel.thumbnailEdition,
                audioBookModel.bookThumbnailPath,
                imageLoaderType
            )
        )
        // The model is stored last, after the view model has been filled from it.
        this.audioBookModel = audioBookModel
    }

    @Subscribe
    fun onTrackChanged(event: TrackEvent) {
        if (event.bookId != bookId) return
        // Ignored until the model is loaded or when the chapter is unknown.
        val chapter = audioBookModel?.chapters?.firstOrNull { it.sequenceNo == event.sequenceNo } ?: return
        viewModel.currentChapter.set(chapter)
        viewModel.chapterTitle.set(
            LocalizationHelper.getLocalizedFormattedString(
                R.string.audio_current_chapter, chapter.sequenceNo, audioBookModel?.chapters?.lastOrNull()?.sequenceNo
            )
        )
    }

    @Subscribe
    fun onPlayerReady(event: EmptyMarker) {
        viewModel.setPlayer(AudioBookService.player)
    }

    @Subscribe
    fun onPlayerStateChanged(event: OnExoPlayerStateChange) {
        // While playing, texts update now and one loop is restarted; cancelling first keeps it
        // from being scheduled twice. On pause, texts update once and the loop stops.
        if (event.isPlay) {
            updateTimeLeftText()
            this@AudioBookPresenterImpl.updatePlaybackRemaining()
            cancelRefresh()
            scheduleRefresh()
        } else {
            updateTimeLeftText()
            this@AudioBookPresenterImpl.updatePlaybackRemaining()
            cancelRefresh()
        }
    }

    @Subscribe
    fun onServiceDestroy(event: Placeholder) {
        viewModel.setPlayer(null)
    }

    @Subscribe
    fun onProgressUpdateEvent(event: DownloadProgressUpdate) {
        if (event.bookId != bookId) return
        val chapter = audioBookModel?.chapters?.firstOrNull { it.sequenceNo == event.sequenceNo } ?: return
        // Progress is applied to the matching chapter; only a completed download of the current
        // chapter sets the view to loading.
        chapter.applyUpdate(event)
        if (!event.isComplete) return
        if (bookManager.currentChapterId != chapter.sequenceNo) return
        presenterView?.setLoading(true)
    }

    @Subscribe
    fun onStartDownloadQueue(event: AudioBookChaptersQueue) {
        if (event.bookId != bookId) return

        // Each queued chapter found in the model refreshes its state; unknown sequence numbers are
        // skipped.
        event.sequencesNo.forEach { sequenceNo ->
            audioBookModel?.chapters?.find { it.sequenceNo == sequenceNo }?.refreshState()
        }
    }
}
