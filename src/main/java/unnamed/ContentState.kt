/*
 * Sealed set of two content states, Loading and Empty, carrying no data.
 */
package unnamed

sealed class ContentState {
    object Loading : ContentState()
    object Empty : ContentState()
}
