package unnamed

/**
 * Download list events; each item event also passes the Player involved.
 */
interface CartListener {
    fun onItemInserted(item: MebDownloadManager, stateManager: Player)
    fun onItemMoved(item: MebDownloadManager, stateManager: Player)
    fun onItemRemoved(item: MebDownloadManager, stateManager: Player) = onItemChanged(item, stateManager)
    /** A download's state changed while it stays in the list. */
    fun onItemChanged(item: MebDownloadManager, stateManager: Player) {}
    /** A download completed and left the queue. */
    fun onItemFinished(item: MebDownloadManager, stateManager: Player) = onItemRemoved(item, stateManager)
    fun onPauseStateChanged(pause: Boolean)
    fun onItemFailed(item: MebDownloadManager, stateManager: Player, errorCode: Int, message: String)
    /**
     * Bulk events pass a list of Player objects instead of a single one.
     */
    fun onItemsLoaded(item: MebDownloadManager, stateManager: List<Player>)
    fun onItemsUpdated(item: MebDownloadManager, stateManager: List<Player>)

}
