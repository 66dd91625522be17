/*
 * Screen contract: title, loading and refreshing indicators, empty state and messages.
 */
package unnamed

interface PageView {
    fun showTitle(title: String?)

    fun setLoading(loading: Boolean)

    fun setRefreshing(refresing: Boolean)

    fun showEmptyState()

    fun showMessage(msg: String)
}
