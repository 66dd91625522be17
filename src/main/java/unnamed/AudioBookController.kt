/*
 * Process-wide coordinator for audiobook playback: it loads a book and picks its starting chapter,
 * starts or stops AudioBookService, hands a chapter's progress points to the progress repository,
 * and forwards progress, bookmarks and sleep-timer actions to the bookmark repository. Work flows
 * from startBook or playChapter into prepareChapter, which saves progress points at once or
 * reloads the book first. Bus events for completed downloads and track changes then resume
 * playback at the stored position. The current book, chapter and pending resume target are shared
 * mutable fields that resetPlayback clears together.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.belroto.meb.audiobook.business.AudioBook
import com.belroto.meb.audiobook.business.AudioBookChapter
import com.belroto.meb.audiobook.ui.services.AudioBookService

class AudioBookController private constructor(private val context: Context) {

    companion object {
        /**
         * Entry point for getting the controller, whose constructor is private.
         */
        @JvmField
        val FACTORY = AudioBookController.Factory()
    }

    private val progressRepository: ProgressRepository by lazy { ProgressRepository.create(context) }
    private val playbackController by lazy { PlaybackSaveScheduler(this) }
    /**
     * When the timer fires, the current service, if any, is paused.
     */
    private val sleepTimer = SleepTimer { AudioBookService.current()?.setPlaying(false) }
    private val bookmarkManager: AudioBookCallbacks by lazy {
        AudioBookmarkRepository.FACTORY.getInstance(this.context)
    }

    /**
     * -1 when no duration is selected.
     */
    val sleepMinutes: Int
        get() = sleepTimer.selectedMinutes ?: -1

    /**
     * Null without an end time, and negative once the end has passed: end 10000 at now 12000 gives
     * -2000.
     */
    val sleepRemainingMillis: Long?
        get() = sleepTimer.endTimeMillis?.let { endTime ->
            endTime - System.currentTimeMillis()
        }

    /**
     * True only when the selected duration is exactly 0, not when none is selected.
     */
    val isSleepFinished: Boolean
        get() = sleepTimer.selectedMinutes == 0

    private var currentBook: AudioBook? = null

    /**
     * Holds a chapter's sequenceNo, not its chapterId, and saveProgressPoint sends it as the track
     * id.
     */
    var currentChapterId: Int? = null
        private set
    /**
     * Pending resume target, a sequenceNo plus a millisecond offset, used up by
     * onProgressUpdateEvent when that chapter's download completes.
     */
    private var resumeChapterId: Int? = null
    private var resumePosition: Long? = null

    /**
     * Set by startBook and cleared only by resetPlayback. It blocks startBookIfIdle and lets stale
     * refresh callbacks be dropped.
     */
    private var pendingBookId: Int? = null

    init {
        // Needed so the @Subscribe handlers below receive download and track events.
        subscribeBus(this)
    }

    fun reportCurrentProgress(isPlaying: Boolean) {
        val book = currentBook ?: return
        val svc = AudioBookService.current() ?: return
        val pos = svc.getCurrentPosition()
        val bookId = book.id
        // Uses the tracker's track id rather than currentChapterId, and returns silently when the
        // tracker has none.
        val trackId = playbackController.trackId ?: return

        sendProgress(bookId, trackId, pos, isPlaying)
    }

    fun sendProgress(bookId: Int, trackId: Int, pos: Long, isPlaying: Boolean) {
        val user = ServiceLocator.readerUserService.getCurrentUser(false) ?: return
        // Milliseconds are cut to whole seconds, so 65432 becomes 65; both result callbacks are
        // ignored.
        bookmarkManager.changePlaybackState(isPlaying, user, bookId, trackId, ((pos / 1000).toInt()), {}, {})
    }

    fun setSleepMinutes(minutes: Int) {
        sleepTimer.startTimer(minutes)
    }

    private fun startService(book: AudioBook, chapter: AudioBookChapter, startDur: Long) {
        val intent = Intent(context, AudioBookService::class.java)
        intent.putExtra("book", book)
        intent.putExtra("chapter", chapter)
        intent.putExtra("startDur", startDur)
        ServiceStarter.start(context, intent)
    }

    private fun stopService() {
        context.stopService(Intent(context, AudioBookService::class.java))
    }

    fun startBookIfIdle(bookId: Int) {
        val pendingBookId = pendingBookId
        if (pendingBookId != null) {
            return
        }

        startBook(bookId)
    }

    fun resetPlayback(bookId: Int) {
        // Tracking, timer and repository stop first, then state is cleared, then the service
        // stops. Clearing pendingBookId makes in-flight refresh results for the old book get
        // dropped and lets startBookIfIdle run again.
        playbackController.stopTracking()
        sleepTimer.reset()
        progressRepository.reset()

        pendingBookId = null
        currentBook = null
        currentChapterId = null
        resumeChapterId = null
        resumePosition = null

        stopService()
    }

    fun playChapter(sequenceNo: Int, startDur: Long = 0L) {
        val book = currentBook ?: return
        // An unknown sequenceNo does nothing; the service starts before the resume target is
        // recorded.
        book.findChapterBySequenceNo(sequenceNo)?.let { chapter ->
            startService(book, chapter, startDur)
            openChapter(book, chapter, startDur)
        }
    }

    fun addBookmark(bookmark: AudioBookItem) {
        val book = currentBook ?: return
        val bookId = book.id
        val user = ServiceLocator.readerUserService.getCurrentUser(false) ?: return

        bookmarkManager.updateBook(user, bookmark) { list ->
            post(OnAudioBookmarkUpdate(bookId, list))
        }
    }

    private fun openChapter(book: AudioBook, chapter: AudioBookChapter, startDur: Long = 0L) {
        this.currentBook = book
        // The resume target is set even when all files exist. The next completed download event
        // for this chapter then posts ChapterPosition and resumes playback.
        this.resumeChapterId = chapter.sequenceNo
        this.resumePosition = startDur
        prepareChapter(book, chapter)
    }

    /**
     * Saves progress points (queues the downloads) straight away when there is no chapter, all
     * files are local, or every missing file has a network path to fetch.
     */
    private fun prepareChapter(book: AudioBook, chapter: AudioBookChapter?) {
        // Chapters with a missing file and no network path (the local copy) are refreshed from
        // the server first
        if (chapter == null ||
            chapter.allFilesExist() ||
            null == chapter.getMissingPaths().firstOrNull { it.networkPath.isEmpty() }
        ) {
            val progressPoints = ProgressPointFactory.build(book, chapter)

            progressRepository.saveProgressPoints(book.id, progressPoints)
            return
        }

        // Otherwise the book is reloaded; on failure progress is still saved from the old data, on
        // success it recurses with the refreshed chapter, unless a missing file still lacks a
        // network path, in which case progress is saved from the refreshed data.
        bookmarkManager.loadAudioBook(book.id, ServiceLocator.readerUserService.getCurrentUser(false)!!, {
            // Reload failed, so progress points come from the original book and chapter.
            val progressPoints = ProgressPointFactory.build(book, chapter)

            progressRepository.saveProgressPoints(book.id, progressPoints)
        }, { data ->
            currentBook = data.first
            // Matched by chapterId.
            val refreshedChapter = data.first.chapters.find {
                chapter.chapterId == it.chapterId
            }

            if (refreshedChapter != null && !refreshedChapter.allFilesExist() &&
                null != refreshedChapter.getMissingPaths().firstOrNull { it.networkPath.isEmpty() }
            ) {
                progressRepository.saveProgressPoints(data.first.id, ProgressPointFactory.build(data.first, refreshedChapter))
            } else {
                // This recursive call always takes the early-save branch above, because it only
                // runs when the refreshed chapter is null, fully local, or has no missing file
                // without a network path. The book therefore reloads at most once.
                prepareChapter(data.first, refreshedChapter)
            }
        })
    }

    @Subscribe
    fun onProgressUpdateEvent(event: DownloadProgressUpdate) {
        val book = currentBook ?: return
        if (event.bookId != book.id)
            return
        resumeChapterId ?: return
        if (!event.isComplete)
            return

        // Set even when the event is for another chapter; only a matching sequenceNo uses up the
        // target. For example, with target 3 at 42000 ms, completion for chapter 2 only sets this
        // to 3, while completion for chapter 3 posts ChapterPosition at 42000 and resumes play.
        currentChapterId = resumeChapterId
        val startDur = resumePosition ?: 0L

        book.chapters.find { it.sequenceNo == event.sequenceNo }?.let { chapter ->
            val isCorrectResume = chapter.sequenceNo == resumeChapterId
            if (isCorrectResume) {
                post(ChapterPosition(book.id, chapter, startDur))
                AudioBookService.current()?.setPlaying(true)
                resumeChapterId = null
                resumePosition = null
            }
        }
    }

    @Subscribe
    fun onTrackChanged(event: TrackEvent) {
        val isCorrectBook = event.bookId == currentBook?.id
        if (!isCorrectBook)
            return
        val book = currentBook ?: return
        book.chapters.find { it.sequenceNo == event.sequenceNo }?.let { chapter ->
            currentChapterId = chapter.sequenceNo
            // A chapter with missing files restarts from 0 once its download completes.
            val shouldResume = !chapter.allFilesExist()
            if (shouldResume) {
                resumeChapterId = chapter.sequenceNo
                resumePosition = 0L
            }
            prepareChapter(book, chapter)
        }
    }

    fun startBook(bookId: Int) {
        // Set before the user check, so even an early return leaves startBookIfIdle blocked.
        pendingBookId = bookId
        val user = ServiceLocator.readerUserService.getCurrentUser(false) ?: return

        playbackController.startTracking(bookId)
        sleepTimer.setTrackId(bookId)

        bookmarkManager.refreshAudioBook(bookId, user, {
            // No BookUnavailable is posted if playback was reset in the meantime.
            if (pendingBookId != null)
                post(BookUnavailable())
        }, { data ->
            val isCorrectBook = pendingBookId == data.first.id
            // Drops results for a book that was reset or replaced by a newer startBook.
            if (!isCorrectBook)
                return@refreshAudioBook

            val book = data.first
            currentBook = book
            // The chapter is the saved chapterId, else the first chapter, else the book is
            // unavailable.
            val supposedChapter = book.chapters.find { it.chapterId == data.second }
                ?: book.chapters.firstOrNull()
                ?: run {
                    post(BookUnavailable())
                    return@refreshAudioBook
                }

            val sequenceNo = supposedChapter.sequenceNo
            val chapterId = supposedChapter.chapterId
            // A saved offset in seconds becomes milliseconds, so 75 gives 75000; no offset means
            // the start.
            val pos = data.third?.let { (it * 1000).toLong() } ?: 0L
            currentChapterId = sequenceNo

            // currentBook and currentChapterId are already set here, even when the book turns out
            // unavailable.
            val isInvalid = book.hasNoChapterFiles()
            if (isInvalid) {
                post(BookUnavailable())
                return@refreshAudioBook
            }

            post(ChapterStarted(book, sequenceNo, chapterId))
            val chapter = book.findChapterBySequenceNo(sequenceNo)
            chapter?.let {
                startService(book, it, pos)
                // Unlike openChapter, a resume target is stored only when files are missing.
                if (!chapter.allFilesExist()) {
                    resumeChapterId = sequenceNo
                    resumePosition = pos
                }
                prepareChapter(book, it)
            }
        })

        // The bookmark list loads alongside the refresh, and a failure is ignored.
        bookmarkManager.loadBookList(user, bookId, { list ->
            post(OnAudioBookmarkUpdate(bookId, list))
        }, {})
    }

    fun restartBook(bookId: Int) {
        // Skips the pendingBookId check that startBookIfIdle applies.
        startBook(bookId)
    }

    fun saveProgressPoint() {
        val bookId = currentBook?.id ?: return
        val trackId = currentChapterId ?: return
        val pos = AudioBookService.current()?.getCurrentPosition() ?: return
        // Negative positions are skipped. The position is sent in milliseconds, unlike in
        // sendProgress.
        if (pos < 0) return

        val user = ServiceLocator.readerUserService.getCurrentUser(false) ?: return
        bookmarkManager.fetchProgress(bookId, user, trackId, pos) { list ->
            post(OnAudioBookmarkUpdate(bookId, list))
        }
    }

    fun saveBookmarks(bookmarks: List<AudioBookItem>) {
        val book = currentBook ?: return
        val bookId = book.id
        val user = ServiceLocator.readerUserService.getCurrentUser(false) ?: return

        bookmarkManager.saveBookmarks(bookId, user, bookmarks) { list ->
            post(OnAudioBookmarkUpdate(bookId, list))
        }
    }

    private fun post(event: Any) = postBus(event)

    class Factory :
        SingletonHolder<AudioBookController, Context>(::AudioBookController)
}
