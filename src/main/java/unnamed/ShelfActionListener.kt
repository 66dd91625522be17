/*
 * Callbacks for refresh, sync and retry clicks, one method for each.
 */
package unnamed

interface ShelfActionListener {
    fun onRefreshClicked()
    fun onSyncClicked()
    fun onRetryClicked()
}
