package unnamed

/** The events a reader screen waits on while its book downloads. */
interface DownloadTaskListener : DownloadProgressListener {
    fun onRunning(download: Player)
    fun onTotalFilesChanged(download: Player, totalFile: Int)
    fun onPackDownloaded(download: Player, packIndex: Int)

    override fun onDownloadStarting(downloader: Player) = onRunning(downloader)
    override fun onPackCompleted(downloader: Player, packNo: Int) = onPackDownloaded(downloader, packNo)
}
