/*
 * The states of a collection screen: empty, loaded, or refreshing while still holding the loaded
 * collection.
 */
package unnamed

sealed class CollectionState {

    class EmptyState : CollectionState() {

        companion object {
            val EMPTY = EmptyState()
        }
    }
    class LoadedState(val collection: BookCollection) : CollectionState()
    class RefreshingState(val collection: BookCollection) : CollectionState()
}
