/*
 * Sealed book actions: Dismiss and Refresh singleton events, or a selection carrying a nullable
 * collection.
 */
package unnamed

sealed class BookAction {
    sealed class Event : BookAction() {
        object Dismiss : Event()
        object Refresh : Event()
    }
    class ItemSelected(val item: BookCollection?): BookAction()
}
