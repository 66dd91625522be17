/*
 * Sealed set of paging events: idle, a page range, or a position within content or a collection.
 */
package unnamed

sealed class PageEvent {

    object Idle : PageEvent()

    class PageRange(val start: Int, val end: Int) : PageEvent()

    class ContentPosition(val index: Int, val collection: UpdateCollectionTableData) : PageEvent() {

        /**
         * Keeps this event's own index and puts the new index only into the collection copy, so
         * index and collection.index can differ.
         */
        fun withIndex(index: Int): ContentPosition {
            return ContentPosition(this.index, this.collection.copy(index = index))
        }
    }

    class CollectionPosition(val collectionIndex: Int, val collection: BookCollection) : PageEvent() {

        fun withIndex(index: Int): CollectionPosition {
            // Sets the new index on collection.copy() instead of this.collection, keeping
            // collectionIndex as it was.
            return CollectionPosition(this.collectionIndex, this.collection.copy().also { it.index = index })
        }
    }
}
