/*
 * Callbacks for a search screen's loading, refresh, messages, results, keyboard and dialog
 * handling, plus the current profile-form selection.
 */
package unnamed

interface SearchCallbacks {
    fun setLoading(loading: Boolean)
    fun onRetry()
    fun showMessage(msg: String?)
    val selection: GenderCheckViewModel.ProfileForm
    fun setRefreshing(refreshing: Boolean)
    fun hideKeyboard()
    fun clearResults()
    fun showEmptyState()
    fun onSearchSubmitted()
    fun dismissDialog()
}
