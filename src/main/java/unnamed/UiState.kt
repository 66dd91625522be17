/*
 * A closed set of screen states: empty, loading, or a message with description text.
 */
package unnamed

sealed class UiState {
    object Empty : UiState()
    object Loading : UiState()
    class Message2(val description: String) : UiState()

}
