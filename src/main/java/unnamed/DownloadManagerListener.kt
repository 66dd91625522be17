/*
 * Adapts the generic item callbacks of the download queue to download-list names, so an
 * implementer writes only the five abstract methods. Moves and content changes both end in
 * onDownloaderUpdated, and a single removal arrives as a one-element list.
 */
package unnamed

/**
 * The download list's view of [MebDownloadManager]'s queue; the manager's item events reach it
 * under these names.
 */
interface DownloadManagerListener : CartListener {
    fun onDownloaderFailed(manager: MebDownloadManager, downloader: Player, errorCode: Int, error_msg: String)
    fun onDownloaderUpdated(manager: MebDownloadManager, downloader: Player)
    fun onDownloadersRemoved(manager: MebDownloadManager, downloaders: List<Player>)
    fun onDownloaderFinished(manager: MebDownloadManager, downloader: Player)
    fun onDownloadersAdded(manager: MebDownloadManager, downloaders: List<Player>)

    override fun onItemMoved(item: MebDownloadManager, stateManager: Player) = onDownloaderUpdated(item, stateManager)
    override fun onItemChanged(item: MebDownloadManager, stateManager: Player) = onDownloaderUpdated(item, stateManager)
    override fun onItemRemoved(item: MebDownloadManager, stateManager: Player) = onDownloadersRemoved(item, listOf(stateManager))
    override fun onItemFinished(item: MebDownloadManager, stateManager: Player) = onDownloaderFinished(item, stateManager)
    override fun onItemFailed(item: MebDownloadManager, stateManager: Player, errorCode: Int, message: String) =
        onDownloaderFailed(item, stateManager, errorCode, message)
    override fun onItemsLoaded(item: MebDownloadManager, stateManager: List<Player>) = onDownloadersAdded(item, stateManager)
    /**
     * Fans a batch update out to one onDownloaderUpdated call per downloader, in list order. An
     * empty list produces no call.
     */
    override fun onItemsUpdated(item: MebDownloadManager, stateManager: List<Player>) =
        stateManager.forEach { onDownloaderUpdated(item, it) }
    /**
     * Pause changes are dropped unless an implementer overrides this.
     */
    override fun onPauseStateChanged(pause: Boolean) {}
}
