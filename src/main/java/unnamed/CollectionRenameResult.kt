/*
 * Rename result as either an empty or loading placeholder, or Data wrapping a BookCollection.
 */
package unnamed

sealed class CollectionRenameResult {
    sealed class Placeholder : CollectionRenameResult() {
        object Empty : Placeholder()
        object Loading : Placeholder()
    }
    class Data(val value: BookCollection) : CollectionRenameResult()
}
