/*
 * Adapts a CartListener into two lambdas, so callers get one status callback per Player whatever
 * event caused it. Pause changes go to onPauseStateChanged. Each single-item event (failed, moved,
 * inserted, removed) goes to onDownloadStatusChanged, with the manager, error code and message
 * dropped.
 */
package unnamed

fun createDownloadListener(
    onPauseStateChanged: (Boolean) -> Unit,
    onDownloadStatusChanged: (Player) -> Unit
) =
    object : CartListener {
        override fun onPauseStateChanged(pause: Boolean) {
            onPauseStateChanged(pause)
        }

        override fun onItemFailed(manager: MebDownloadManager, downloader: Player, errorcode: Int, error_msg: String) {
            onDownloadStatusChanged(downloader)
        }
        override fun onItemMoved(manager: MebDownloadManager, downloader: Player) {
            onDownloadStatusChanged(downloader)
        }

        override fun onItemInserted(manager: MebDownloadManager, downloader: Player) {
            onDownloadStatusChanged(downloader)
        }

        override fun onItemRemoved(manager: MebDownloadManager, downloader: Player) {
            onDownloadStatusChanged(downloader)
        }

        // Batch events fan out into one onDownloadStatusChanged call per Player, and an empty list
        // produces no call.
        override fun onItemsLoaded(manager: MebDownloadManager, downloaders: List<Player>) {
            downloaders.forEach {
                onDownloadStatusChanged(it)
            }
        }

        override fun onItemsUpdated(manager: MebDownloadManager, downloaders: List<Player>) {
            downloaders.forEach {
                onDownloadStatusChanged(it)
            }
        }

    }
