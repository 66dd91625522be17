/*
 * Hands out the shelf's collaborators from ServiceLocator, casting some to the concrete types the
 * shelf uses. It builds a single BookFileUpdater over the download manager. That updater checks a
 * book's downloader state and registers a download listener that fires once for that book, then
 * unregisters itself.
 */
package unnamed

/** The shelf's services, as ServiceLocator builds them. */
object AppServices {
    /**
     * Built on the first fileUpdater() call, then the same instance is returned every time.
     */
    private val fileUpdater by lazy { BookFileUpdater(ServiceLocator.getDownloadManager()) }

    /**
     * These casts throw ClassCastException if the locator holds a different implementation.
     */
    fun myBookManager(): MyBookManager = ServiceLocator.getMyBookManager() as MyBookManager
    fun userManager(): UserManager = ServiceLocator.getUserManager()
    fun followManager(): FollowManager = ServiceLocator.wishListRepository as FollowManager
    fun downloadManager(): MebDownloadManager = ServiceLocator.getDownloadManager()
    fun collectionManager(): CollectionManager = ServiceLocator.collectionManager
    fun settingManager(): SettingManager = ServiceLocator.getSettingManager()
    fun fileUpdater(): BookFileUpdater = fileUpdater
}

/**
 * Tells whether a book's files are being replaced (downloaded again), and calls back once they
 * are, so the book opens from its new files.
 */
class BookFileUpdater(private val downloadManager: MebDownloadManager) {

    /**
     * True only while a downloader exists for the book, is playing and has not finished; with no
     * downloader the answer is false.
     */
    fun isUpdating(bookId: Int): Boolean =
        downloadManager.getDownloader(bookId)?.let { it.isPlaying() && !it.isFinished() } ?: false

    fun addListener(bookId: Int, listener: FileUpdateListener) {
        downloadManager.addListener(object : CartListener {
            override fun onItemInserted(item: MebDownloadManager, stateManager: Player) {}
            override fun onItemMoved(item: MebDownloadManager, stateManager: Player) {}
            // A failed download counts as a removal, so the caller is still told the update has
            // ended.
            override fun onItemFailed(item: MebDownloadManager, stateManager: Player, errorCode: Int, message: String) =
                onItemRemoved(item, stateManager)
            override fun onItemsLoaded(item: MebDownloadManager, stateManager: List<Player>) {}
            override fun onItemsUpdated(item: MebDownloadManager, stateManager: List<Player>) {}
            override fun onPauseStateChanged(pause: Boolean) {}

            override fun onItemRemoved(item: MebDownloadManager, stateManager: Player) {
                // Events for other books are ignored; the listener removes itself before calling
                // back, so onUpdated runs at most once.
                if (stateManager.getCurrentIndex() != bookId) return
                downloadManager.removeListener(this)
                listener.onUpdated()
            }
        })
    }
}
