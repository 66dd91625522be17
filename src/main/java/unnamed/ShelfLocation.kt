package unnamed

/** Which books the shelf screen lists: the shelf, all books, the books in no collection, or one collection. */
sealed class ShelfLocation {
    object Shelf : ShelfLocation()
    object AllBooks : ShelfLocation()
    object Others : ShelfLocation()
    class Collection(val id: Int) : ShelfLocation() {
        override fun equals(other: Any?) = other is Collection && other.id == id
        override fun hashCode() = id
    }
}
