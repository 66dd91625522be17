package unnamed

/**
 * Download list events; each item event also passes the Player involved.
 */
interface CartListener {
    fun onItemInserted(item: MebDownloadManager, stateManager: Player)
    fun onItemMoved(item: MebDownloadManager, stateManager: Player)
    fun onItemRemoved(item: MebDownloadManager, stateManager: Player)
    fun onStateChanged(state: Boolean)
    fun onItemFailed(item: MebDownloadManager, stateManager: Player, errorCode: Int, message: String)
    /**
     * Bulk events pass a list of Player objects instead of a single one.
     */
    fun onItemsLoaded(item: MebDownloadManager, stateManager: List<Player>)
    fun onItemsUpdated(item: MebDownloadManager, stateManager: List<Player>)

}
