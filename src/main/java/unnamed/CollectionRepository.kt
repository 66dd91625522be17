/*
 * Renames a stored collection: it looks the collection up by local id, sets the new name, writes
 * it back and wraps the outcome in a CollectionRenameResult.
 */
package unnamed

class CollectionRepository(private val db: CollectionDao) {
    fun addCollection(collectionLocalId: Int, collectionName: String): CollectionRenameResult {
        val collection = CollectionDao.findByLocalId(collectionLocalId)

        return if(collection != null) {
            collection.collectionName = collectionName
            CollectionDao.updateCollections(collection)
            CollectionRenameResult.Data(collection)
        } else {
            // When no collection has that local id, nothing is written.
            CollectionRenameResult.Placeholder.Empty
        }
    }
}
