package unnamed

/**
 * Where books are moved from or to: the active shelf, the unfiled shelf, the cloud list (Deleted
 * from the device), a cloud sync, the shelf, or a collection.
 */
sealed class MoveDestination {
    object Active : MoveDestination()
    object Unfiled : MoveDestination()
    object Deleted : MoveDestination()
    object CloudSync : MoveDestination()
    object Shelf : MoveDestination()
    data class CollectionTarget(val collectionId: Int) : MoveDestination()
}
