/*
 * Interface through which a list reports loading, selection, range, error and retry events; only
 * onTapToRetry and onLoadComplete have default empty bodies.
 */
package unnamed

interface ListCallbacks {
    fun onLoadMore()
    fun onItemSelected(amount: Int, contentFormat: String)
    fun onItemLongPressed(amount: Int, contentFormat: String)
    fun onRefresh()
    fun onEmptyState()
    fun onRangeChanged(rangeStart: Int, rangeEnd: Int)
    fun onDetach()
    fun onError()
    fun onScrolled()
    fun onRetry()
    fun onDismiss()
    fun onTapToRetry() {}
    fun onLoadComplete() {}

    fun onItemBound(position: Int, unreadCount: Int?, dataSetSize: Int,
                    imageUrl: String, title: String)
}
