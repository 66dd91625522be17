/*
 * Copies a Player's progress into an int holder as a percentage while the player's current index
 * equals the holder's value, and removes itself as a listener once they differ. attachDownloader
 * keeps at most one player attached.
 */
package unnamed

class BookDownloadListener(private val item: IntValueHolder) :
    ProgressCallback {
    private var currentDownloader: Player? = null
    override fun onProgressChanged(downloader: Player, percent: Double) {
        if (downloader.getCurrentIndex() == item.getValue()) {
            // Progress is scaled by 100 and truncated, so 0.426 becomes 42.
            val downloaded = downloader.getProgress() * 100
            item.setValue(downloaded.toInt())
        } else {
            downloader.removeStateListener(this)
        }
    }

    fun attachDownloader(bookDownloader: Player) {
        // Drops the old player when it has moved to another index or a different player is passed
        // in.
        if (currentDownloader != null && (currentDownloader!!.getCurrentIndex() != item.getValue() || currentDownloader !== bookDownloader)) {
            currentDownloader!!.removeStateListener(this)
            currentDownloader = null
        }
        if (currentDownloader == null) {
            bookDownloader.addErrorListener(this)
            currentDownloader = bookDownloader
        }
    }
}
