package unnamed

/** The steps of one book download, as its downloader reports them. */
interface DownloadListener {
    fun onDownloadStarting(downloader: Player)
    fun onDownloadStarted(downloader: Player)
    fun onDownloadFinished(downloader: Player)
    fun onPackStarted(downloader: Player, packNo: Int)
    fun onPackCompleted(downloader: Player, packNo: Int)
    fun onPackQueued(downloader: Player)
    fun onDownloadFailed(downloader: Player, errorCode: Int, errorMessage: String)
    fun onDownloadCanceled(downloader: Player)
}
