package unnamed

import com.belroto.meb.manager.downloadmanager.model.DownloadRequest
import com.belroto.meb.util.NetworkUtil
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The book download queue: one download runs at a time, the others wait in order; a failed one
 * stays in the list (for a retry) and a completed one leaves it. Wi-Fi-only downloads wait while
 * the device is not on Wi-Fi. Each download is the downloader for the book's file type, which
 * lands the files where the readers look for them.
 */
class MebDownloadManager(
    private val userService: ReaderUserService,
    private val bookStore: BookStore
) {
    private val listeners = CopyOnWriteArrayList<CartListener>()
    private val queue = LinkedList<Player>()
    private val downloading = ArrayList<Player>()
    private val failed = ArrayList<Player>()

    var isPaused = false
        private set

    val isWifiConnected: Boolean
        get() = NetworkUtil.isWifiConnected
    val isNoInternet: Boolean
        get() = !NetworkUtil.isNetworkAvailable
    /** Whether downloads may run now: the device is online and the queue isn't paused. */
    val isDownloadAllowed: Boolean
        get() = !isNoInternet && !isPaused

    val downloadQueueSnapshot: List<Player>
        @Synchronized get() = queue.toList()
    val downloadingSnapshot: List<Player>
        @Synchronized get() = downloading.toList()
    val finishedSnapshot: List<Player>
        @Synchronized get() = failed.toList()

    /** The downloads not yet done: the running one first, then the waiting ones. */
    @Synchronized
    fun downloadQueue(): List<Player> = downloading + queue

    fun addListener(listener: CartListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: CartListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun getDownloader(bookId: Int): Player? =
        (downloading + queue + failed).firstOrNull { it.getCurrentIndex() == bookId }

    fun findTask(bookId: Int): Player? = getDownloader(bookId)

    fun startDownload(book: Book2, overwrite: Boolean = false, wifiOnly: Boolean = false): Player =
        internalQueueDownload(book, resume = overwrite, loading = wifiOnly)

    /** Queues a download of [book]; [resume] downloads it again from scratch, [loading] waits for Wi-Fi. */
    fun internalQueueDownload(book: Book2, resume: Boolean, loading: Boolean): Player {
        val player = synchronized(this) {
            getDownloader(book.bookId)?.takeIf { it !in failed }?.let { return it }
            failed.removeAll { it.getCurrentIndex() == book.bookId }
            createDownloader(book, resume, loading).also { queue.add(it) }
        }
        listeners.forEach { it.onItemInserted(this, player) }
        scheduleNext()
        return player
    }

    fun enqueue(requests: List<DownloadRequest>) {
        val added = synchronized(this) {
            requests.mapNotNull { request ->
                val book = bookStore.getBook(request.bookId) ?: return@mapNotNull null
                if (getDownloader(book.bookId)?.takeIf { it !in failed } != null) return@mapNotNull null
                failed.removeAll { it.getCurrentIndex() == book.bookId }
                createDownloader(book, request.forceRedownload, request.wifiOnly).also { queue.add(it) }
            }
        }
        if (added.isNotEmpty()) listeners.forEach { it.onItemsLoaded(this, added) }
        scheduleNext()
    }

    /**
     * Runs [book]'s download now, ahead of the queue and whatever the pause or network setting (a
     * reader waits for it); the download it displaces waits first in line.
     */
    fun startImmediateDownload(book: Book2, redownload: Boolean, wifiOnly: Boolean): Player? {
        if (userService.getCurrentUser(false) == null) return null
        val displaced: List<Player>
        val player: Player
        synchronized(this) {
            val existing = getDownloader(book.bookId)
            if (existing != null && existing in downloading) return existing
            existing?.let { queue.remove(it); failed.remove(it) }
            player = existing?.takeIf { it.getState() != TaskState.FAILED } ?: createDownloader(book, redownload, wifiOnly)
            displaced = downloading.toList()
            displaced.forEach { it.pause() }
            downloading.clear()
            queue.addAll(0, displaced)
            downloading.add(player)
        }
        if (getDownloader(book.bookId) === player) listeners.forEach { it.onItemInserted(this, player) }
        run(player)
        return player
    }

    /** Lets go of a download a reader started: it leaves the list, and the queue goes on. */
    fun stopImmediateDownload(task: Player) {
        synchronized(this) {
            downloading.remove(task)
            queue.remove(task)
            failed.remove(task)
        }
        if (!task.isFinished()) task.cancel(false)
        listeners.forEach { it.onItemRemoved(this, task) }
        scheduleNext()
    }

    fun moveDownload(bookId: Int, toIndex: Int) {
        val moved: Player
        val displaced: List<Player>
        synchronized(this) {
            val order = (downloading + queue).toMutableList()
            moved = order.firstOrNull { it.getCurrentIndex() == bookId } ?: return
            order.remove(moved)
            order.add(toIndex.coerceIn(0, order.size), moved)
            displaced = downloading.filter { it !== order.first() }
            displaced.forEach { it.pause() }
            downloading.removeAll(displaced)
            queue.clear()
            queue.addAll(order.filter { it !in downloading })
        }
        listeners.forEach { it.onItemMoved(this, moved) }
        scheduleNext()
    }

    fun cancelDownload(bookId: Int) {
        val player = synchronized(this) {
            getDownloader(bookId)?.also {
                downloading.remove(it)
                queue.remove(it)
                failed.remove(it)
            }
        } ?: return
        player.cancel(true)
        listeners.forEach { it.onItemRemoved(this, player) }
        scheduleNext()
    }

    fun cancel(bookId: Int) = cancelDownload(bookId)

    /** Drops every download; [removeFiles] also stops the files being written. */
    fun cancelAll(removeFiles: Boolean = true) {
        val all = synchronized(this) {
            (downloading + queue + failed).also {
                downloading.clear()
                queue.clear()
                failed.clear()
            }
        }
        all.forEach { it.cancel(removeFiles) }
        all.forEach { player -> listeners.forEach { it.onItemRemoved(this, player) } }
    }

    fun stopAllDownloads() {
        cancelAll(true)
        postBus(ClearLoadedListEvent)
    }

    fun pauseAllDownload() {
        isPaused = true
        synchronized(this) { downloading.forEach { it.pause() }; queue.addAll(0, downloading); downloading.clear() }
        listeners.forEach { it.onPauseStateChanged(true) }
    }

    fun resumeAllDownload() {
        isPaused = false
        listeners.forEach { it.onPauseStateChanged(false) }
        scheduleNext()
    }

    fun resumeDownloads() = resumeAllDownload()

    /** Tells the screens about the network and starts what may run on it. */
    fun checkInternetAndResume() {
        postBus(DownloadManagerEvent.ConnectionChanged(isNoInternet, isWifiConnected))
        scheduleNext()
    }

    private fun createDownloader(book: Book2, redownload: Boolean, wifiOnly: Boolean): Player = when {
        book.isAudio -> AudioBookDownloadTask(book, redownload, wifiOnly)
        book.isEPUB -> MpubBookFiles(book, redownload, wifiOnly)
        else -> PdfDownloader(book, redownload, wifiOnly)
    }

    private fun scheduleNext() {
        if (isPaused || isNoInternet) return
        val next = synchronized(this) {
            if (downloading.isNotEmpty()) return
            val player = queue.firstOrNull { !it.isWifiOnly || isWifiConnected } ?: return
            queue.remove(player)
            downloading.add(player)
            player
        }
        run(next)
    }

    private fun run(player: Player) {
        player.removeProgressListener(queueListener)
        player.addProgressListener(queueListener)
        when {
            player.getState() == TaskState.PAUSED -> player.start()
            player.isPlaying() -> player.resume()
            else -> player.release()
        }
        listeners.forEach { it.onItemChanged(this, player) }
    }

    /** Moves each download along the queue as it ends. */
    private val queueListener = object : DownloadProgressListener {
        override fun onStarted(downloader: Player) {
            listeners.forEach { it.onItemChanged(this@MebDownloadManager, downloader) }
        }

        override fun onPaused(downloader: Player) {}

        override fun onCanceled(downloader: Player) {
            synchronized(this@MebDownloadManager) { downloading.remove(downloader) }
            scheduleNext()
        }

        override fun onFailed(downloader: Player, errorCode: Int, error_msg: String) {
            synchronized(this@MebDownloadManager) {
                if (downloading.remove(downloader)) failed.add(downloader)
            }
            listeners.forEach { it.onItemFailed(this@MebDownloadManager, downloader, errorCode, error_msg) }
            scheduleNext()
        }

        override fun onCompleted(downloader: Player) {
            synchronized(this@MebDownloadManager) { downloading.remove(downloader) }
            listeners.forEach { it.onItemFinished(this@MebDownloadManager, downloader) }
            scheduleNext()
        }
    }
}

/** Whether the download waits for Wi-Fi (a downloader's isLoading flag). */
val Player.isWifiOnly: Boolean
    get() = isLoading()
