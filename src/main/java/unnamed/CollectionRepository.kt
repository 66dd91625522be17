package unnamed

/**
 * Renames an existing collection only; it never creates one.
 */
class CollectionRepository(private val db: CollectionDao) {
    fun addCollection(collectionLocalId: Int, collectionName: String): CollectionResult {
        // Looks the collection up through the CollectionDao companion, not the db instance.
        val collection = CollectionDao.find(collectionLocalId)

        return if(collection != null) {
            collection.collectionName = collectionName
            CollectionDao.insertUpdateCollection(collection)
            CollectionResult.Data(collection)
        } else {
            // An unknown id returns the Empty placeholder and writes nothing.
            CollectionResult.Placeholder.Empty
        }
    }
}
