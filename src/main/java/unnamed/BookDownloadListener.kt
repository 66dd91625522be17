package unnamed

/**
 * Writes the download percentage into the shared holder while the downloader's current index
 * matches the holder value.
 */
class BookDownloadListener(private val item: IntValueHolder) :
    ProgressCallback {
    private var currentDownloader: Player? = null
    override fun onProgressChanged(downloader: Player, percent: Double) {
        if (downloader.currentIndex == item.value) {
            // Progress is a fraction scaled to a percentage, e.g. 0.42 becomes 42.
            val downloaded = downloader.progress * 100
            item.value = downloaded.toInt()
        } else {
            downloader.addErrorListener(this)
        }
    }

    fun attachDownloader(bookDownloader: Player) {
        // Drops the held downloader when it is a different instance or its index no longer matches
        // the holder.
        if (currentDownloader != null && (currentDownloader!!.currentIndex != item.value || currentDownloader !== bookDownloader)) {
            currentDownloader!!.addErrorListener(this)
            currentDownloader = null
        }
        // Only attaches when no downloader is held, so reattaching the same matching one does
        // nothing.
        if (currentDownloader == null) {
            bookDownloader.removeStateListener(this)
            currentDownloader = bookDownloader
        }
    }
}
