/*
 * Forwards download-manager callbacks to the shelf presenter. Each insert, move, change, failure,
 * bulk load or bulk update refreshes the book item at that player's current index. A pause-state
 * change instead sets whether selection is enabled.
 */
package unnamed

import com.belroto.meb.myshelf.presenter.MyShelfFragmentPresenter

class MyShelfDownloadListener(private val presenter: MyShelfFragmentPresenter) : CartListener {

    override fun onItemInserted(manager: MebDownloadManager, downloader: Player) {
        refreshDownloader(downloader)
    }

    override fun onItemMoved(manager: MebDownloadManager, downloader: Player) {
        refreshDownloader(downloader)
    }

    override fun onItemChanged(manager: MebDownloadManager, downloader: Player) {
        refreshDownloader(downloader)
    }

    /**
     * The pause flag is passed through unchanged as the selection-enabled value.
     */
    override fun onPauseStateChanged(arg: Boolean) {
        presenter.setSelectionEnabled(arg)
    }

    private fun refreshDownloader(downloader: Player) {
        // The item is found only by the player's current index, so the list order must match the
        // presenter's.
        presenter.refreshBookItem(downloader.getCurrentIndex())
    }

    /**
     * The failure state and error_msg are not used; a failed item is only refreshed.
     */
    override fun onItemFailed(manager: MebDownloadManager, downloader: Player, state: Int, error_msg: String) {
        refreshDownloader(downloader)
    }

    override fun onItemsLoaded(manager: MebDownloadManager, downloaders: List<Player>) {
        downloaders.forEach {
            refreshDownloader(it)
        }
    }

    override fun onItemsUpdated(manager: MebDownloadManager, downloaders: List<Player>) {
        downloaders.forEach {
            refreshDownloader(it)
        }
    }

}
