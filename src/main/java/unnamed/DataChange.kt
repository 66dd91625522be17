package unnamed

/**
 * oldData is accepted but not kept; only newData is exposed.
 */
class DataChange(
   oldData: Pair<BookCollection, BookCollection>,
   newData: Pair<BookCollection, BookCollection>
) {
   val data: Pair<BookCollection, BookCollection> = newData
}
