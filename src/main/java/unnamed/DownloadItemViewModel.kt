/*
 * Holds the data-binding state of one download-list row by mirroring a Player's TaskState into
 * flags, a percent and a status label. The constructor seeds the flags from the downloader's state
 * at creation, and init then runs applyProgress. After that, the listener callbacks keep only
 * events from this row's own downloader and pass them to applyState. applyState rewrites every
 * flag, the label and the action visibility together. The Wi-Fi and queue waiting flags recompute
 * only the action visibility when they change. A list differ matches rows by book id and redraws a
 * row when its flags or progress differ.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.belroto.meb.R
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

class DownloadItemViewModel(
    val book: Book2,
    val downloader: Player?,
    val bookName: String,
    @get:JvmName("getThumbnailInfo") val thumbnail: BookThumbnailInfo,
    val fileType: String,
    val fileSize: String,
    private val wifiOnly: Boolean,
    initialProgress: Int?,
    wifiWaiting: Boolean,
    queueWaiting: Boolean
) : IBaseAdapterItemWithDiffCallback, ShelfListener, ProgressCallback {
    /**
     * Without a downloader, running, paused and failed all start false.
     */
    val running = ObservableBoolean(downloader?.getState() == TaskState.RUNNING)
    val paused = ObservableBoolean(downloader?.getState() == TaskState.PAUSED || downloader?.getState() == TaskState.STARTING)
    val visible = ObservableBoolean(true)
    /**
     * Completed at creation only when there is no downloader and the saved progress is missing or
     * at least 100. For example, no downloader with 40 gives false.
     */
    val completed = ObservableBoolean(downloader == null && (initialProgress == null || initialProgress >= 100))
    val failed = ObservableBoolean(downloader?.getState() == TaskState.FAILED)
    val errorMessage = ObservableField("")
    /**
     * Seed percent: a playing downloader gives 0. Otherwise, when initialProgress exists, the
     * downloader's fraction times 100 is used only while it is RUNNING or PAUSED, and
     * initialProgress is used in any other state. For example, 30 with a PAUSED downloader at 0.55
     * gives 55, but with a FAILED one it gives 30. Without initialProgress, the downloader's
     * fraction is used, and 0 when there is no downloader.
     */
    val progress = ObservableInt(
        if (downloader?.isPlaying() == true)
            0
        else initialProgress?.let { downloader?.getProgress()?.takeIf {
            downloader.getState() == TaskState.RUNNING || downloader.getState() == TaskState.PAUSED
        }?.times(100)?.toInt() ?: it }
            ?: downloader?.getProgress()?.orDefault(1.0)?.times(100)?.toInt()
            ?: 0
    )
    /**
     * The labels are read from resources once, when the row is built.
     */
    val downloadingLabel = ObservableField(R.string.download_list_downloading.string)
    val inQueueLabel = ObservableField(R.string.download_list_in_queue.string)
    val waitWifiLabel = ObservableField(R.string.download_list_wait_for_wifi.string)
    val completedLabel = ObservableField(R.string.download_list_completed.string)
    val failedLabel = ObservableField(R.string.download_list_failed.string)

    /**
     * The seed is replaced by the init call whenever there is a downloader, because applyState
     * recomputes it.
     */
    val actionsVisible = ObservableBoolean(downloader?.isLoading().orDefault(false))
    val wifiWaiting = ObservableBoolean(wifiWaiting).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Any change to the flag recomputes action visibility. The status label only
                // follows on the next applyState.
                sender as ObservableBoolean
                updateActionsVisible()
            }
        })
    }
    val queueWaiting = ObservableBoolean(queueWaiting).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(p0: Observable?, p1: Int) {
                p0 as ObservableBoolean
                updateActionsVisible()
            }
        })
    }

    /** Whether Wi-Fi is on, as the download list last told the row. */
    val downloadByWifi = ObservableBoolean(wifiOnly)
    /** The row waits because there is no internet (the Wi-Fi wait flag). */
    val noInternet: ObservableBoolean get() = wifiWaiting
    val isFailed: ObservableBoolean get() = failed
    @get:JvmName("getIsDownloaded") val isDownloaded: ObservableBoolean get() = completed
    /** A selected row stays in place (it can't be dragged). */
    val selectionState = ObservableBoolean(false)
    /** The last row of the list (the list clears it when it holds a single row). */
    val isLastItem = ObservableBoolean(false)
    /** The row shows its status icon (a download running or paused): the row menu's anchor. */
    val downloadStatus = ObservableField<Boolean>(running.get() || paused.get())
    // What the row's binding shows: the book's names, file, place on the device and read/new marks,
    // and the download's state as a label.
    val title = ObservableField(bookName)
    val author = ObservableField(book.author)
    val subtitle = ObservableField(book.publisherName)
    val size = ObservableField(fileSize)
    // The row's line the binding always shows (getPath) is the book's name; its file line (getLocation) the file's size;
    // the line shown while the download runs (getThumbnail) the download's state, as the completed row's (getStatus).
    @get:JvmName("getThumbnail") val runningStatus get() = status
    @get:JvmName("getPath") val nameLine: String get() = bookName
    @get:JvmName("getLocation") val sizeLine: String get() = fileSize
    val detail get() = fileType
    @get:JvmName("getIsNew") val isNew = ObservableBoolean(book.isNew)
    /**
     * Read when the last-open date is neither null nor empty.
     */
    @get:JvmName("getIsRead") val isRead = ObservableBoolean(!book.usingLastOpenDate.isNullOrEmpty())
    @get:JvmName("getIsSelected") val isSelected get() = selectionState
    @get:JvmName("getIsLoading") val isLoading get() = running
    /**
     * Starts null. It stays null when init does not reach applyState, as with no downloader and
     * progress under 100.
     */
    val status = ObservableField<String>()

    /**
     * Must come after every property initializer, because applyProgress writes fields that would
     * still be null if this block ran earlier.
     */
    init {
        applyProgress(initialProgress)
    }

    /** Shows the downloader's current state again (after the row is bound). */
    fun updateState() = applyProgress()

    /**
     * By default it re-applies the current percent. Without a downloader, only 100 or more changes
     * anything, by marking the row completed. With a downloader, the percent argument is ignored
     * and the player's state is applied. A percent of 100 or more while the player is not
     * COMPLETED is held at 99.
     */
    fun applyProgress(progressValue: Int? = this.progress.get()) {
        if (downloader == null) {
            if (progressValue.orDefault() >= 100) {
                applyState(TaskState.COMPLETED)
            }
        } else {
            applyState(downloader.getState())
            if (this.progress.get() >= 100 && downloader.getState() != TaskState.COMPLETED) {
                this.progress.set(99)
            }
        }
    }

    /**
     * RECOVERING and STARTING count as paused, and CANCELED counts as failed.
     */
    fun applyState(state: TaskState) {
        running.set(state == TaskState.RUNNING)
        paused.set(
            state == TaskState.PAUSED ||
                    state == TaskState.STARTING ||
                    state == TaskState.RECOVERING
        )
        completed.set(state == TaskState.COMPLETED)
        failed.set(state == TaskState.FAILED || state == TaskState.CANCELED)
        downloadStatus.set(running.get() || paused.get())
        // The first match wins: completed, then failed, then running, then Wi-Fi wait, then queue.
        // A PAUSED row therefore shows the Wi-Fi label if it waits for Wi-Fi, and the queue label
        // otherwise.
        status.set(when {
            completed.get() -> completedLabel.get()
            failed.get() -> failedLabel.get()
            running.get() -> downloadingLabel.get()
            wifiWaiting.get() -> waitWifiLabel.get()
            else -> inQueueLabel.get()
        })
        updateActionsVisible()
    }

    override fun onCompleted(downloader: Player) {
        // The same listener may hear from many players, so only events from this row's own player
        // (compared by identity) count.
        if (downloader === this.downloader) {
            applyState(TaskState.COMPLETED)
        }
    }

    override fun onPaused(downloader: Player) {
        if (downloader === this.downloader) {
            applyState(TaskState.PAUSED)
        }
    }

    /**
     * Resuming leaves the flags as they are until another callback applies a state.
     */
    override fun onResumed(downloader: Player) {

    }

    override fun onStarted(downloader: Player) {
        if (downloader === this.downloader) {
            applyState(TaskState.RUNNING)
        }
    }

    override fun onCanceled(downloader: Player) {
        if (downloader === this.downloader) {
            applyState(TaskState.CANCELED)
        }
    }

    /**
     * Only the Double overload below updates the row.
     */
    override fun onProgressChanged(downloader: Player, percent: Int) {
    }

    override fun onProgressChanged(downloader: Player, fraction: Double) {
        if (downloader === this.downloader) {
            // The percent comes from the player itself, not from the fraction argument.
            val percent = (downloader.getProgress() * 100).toInt()
            progress.set(percent)
            // While running, only the number changes. Otherwise, 100 marks the row completed and
            // lower values re-read the player's state.
            if (!running.get()) {
                if (percent >= 100) {
                    applyState(TaskState.COMPLETED)
                } else {
                    applyState(downloader.getState())
                }
            }
        }
    }

    override fun onErrorOccurred(downloader: Player, errorCode: Int, error_msg: String) {
        if (downloader === this.downloader) {
            // The error code is dropped and only the message is kept for the row.
            errorMessage.set(error_msg)
            applyState(TaskState.FAILED)
        }
    }

    override fun onPositionChanged(downloader: Player, position: Int) {
        // nothing to do
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // The player is compared by identity. Labels, titles and the new and read marks are left
        // out of the comparison.
        return item is DownloadItemViewModel &&
                item.downloader === downloader &&
                item.running.get() == running.get() &&
                item.paused.get() == paused.get() &&
                item.completed.get() == completed.get() &&
                item.failed.get() == failed.get() &&
                item.progress.get() == progress.get() &&
                item.errorMessage.get() == errorMessage.get() &&
                item.actionsVisible.get() == actionsVisible.get()
    }

    override fun getLayoutId(): Int {
        return R.layout.recyclerview_item_download_list
    }

    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        // Matching by book id makes a fresh model for the same book count as the same row.
        return item is DownloadItemViewModel &&
                item.book.bookId == book.bookId
    }

    private fun updateActionsVisible() {
        // Actions show only for a Wi-Fi-only download that waits for neither Wi-Fi nor the queue.
        actionsVisible.set(wifiOnly && !wifiWaiting.get() && !queueWaiting.get())
    }
}
