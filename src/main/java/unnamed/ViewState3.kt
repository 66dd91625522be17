/*
 * Closed set of screen states, each one a single shared object compared by identity.
 */
package unnamed

sealed class ViewState3 {
    object Idle : ViewState3()
    object Empty : ViewState3()
    object Error : ViewState3()
    object Loading : ViewState3()
    object Success : ViewState3()
    object Refreshing : ViewState3()
    object Retry : ViewState3()
}
