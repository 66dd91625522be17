/*
 * Maps the downloader's step callbacks onto shorter screen-facing names. The starting,
 * pack-started and pack-queued steps are ignored, and onResumed, onPositionChanged and
 * onStatusChanged default to doing nothing.
 */
package unnamed

/**
 * One download's events, as a screen that shows it hears them; the downloader's own
 * [DownloadListener] events arrive under these names.
 */
interface DownloadProgressListener : DownloadListener {
    fun onStarted(downloader: Player)
    fun onPaused(downloader: Player)
    fun onResumed(downloader: Player) {}
    fun onPositionChanged(downloader: Player, position: Int) {}
    fun onStatusChanged(downloader: Player, status: Int) {}
    fun onCanceled(downloader: Player)
    fun onFailed(downloader: Player, errorCode: Int, error_msg: String)
    fun onCompleted(downloader: Player)

    override fun onDownloadStarting(downloader: Player) {}
    override fun onDownloadStarted(downloader: Player) = onStarted(downloader)
    override fun onDownloadFinished(downloader: Player) = onCompleted(downloader)
    override fun onPackStarted(downloader: Player, packNo: Int) {}
    /**
     * The finished pack's number is passed on as the position. DownloadTaskListener overrides this
     * to call onPackDownloaded instead.
     */
    override fun onPackCompleted(downloader: Player, packNo: Int) = onPositionChanged(downloader, packNo)
    override fun onPackQueued(downloader: Player) {}
    override fun onDownloadFailed(downloader: Player, errorCode: Int, errorMessage: String) =
        onFailed(downloader, errorCode, errorMessage)
    override fun onDownloadCanceled(downloader: Player) = onCanceled(downloader)
}
