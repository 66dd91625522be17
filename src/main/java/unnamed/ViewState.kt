/*
 * Closed set of screen states: loading, empty, or failed with a description.
 */
package unnamed

sealed class ViewState {
    object Loading : ViewState()
    object Empty : ViewState()

    class Failed(code: Int, val description: String) : ViewState()
}
