package unnamed

/**
 * Tells whether a book is shown from the shelf or from the store.
 */
enum class BookTargetType {
    BOOK_IN_SHELF,
    BOOK_IN_STORE
}

/** Where a book of the user's stands: the shelf, the cloud, the archive, or a collection of the shelf (all books counting as one). */
sealed class BookLocation {
    object Shelf : BookLocation()
    object Cloud : BookLocation()
    object Archive : BookLocation()
    object AllBooks : BookLocation()
    class Collection(val id: Int) : BookLocation() {
        override fun equals(other: Any?) = other is Collection && other.id == id
        override fun hashCode() = id
    }

    /** The place as the book mover names it: the shelf is the active books, the cloud the removed ones, the archive the unfiled ones. */
    fun toMoveDestination(): MoveDestination = when (this) {
        Shelf, AllBooks -> MoveDestination.Active
        Cloud -> MoveDestination.Deleted
        Archive -> MoveDestination.Unfiled
        is Collection -> MoveDestination.CollectionTarget(id)
    }
}
