/*
 * Swaps the positions of two collections and writes both copies to the database in one call.
 */
package unnamed

/**
 * Swaps items in database
 */
class ItemSwapper(val db: CollectionDao) {
    fun swap(from: BookCollection, to: BookCollection): DataChange<Pair<BookCollection, BookCollection>> {

        // Changes go to copies, so the returned "before" pair still holds the original positions.
        val newFrom = from.duplicate()
        newFrom.position = to.position
        val newTo = to.duplicate()
        newTo.position = from.position

        db.updateCollections(newFrom, newTo)

        return DataChange(
                before = from to to,
                after = newFrom to newTo
        )
    }
}
