/*
 * Removes a book collection for the cached user, strips its key from that user's other
 * collections, and then posts a change event so listeners can refresh.
 */
package unnamed

class CollectionDeleter(private val userManager: ReaderUserService, private val db: CollectionDao) {
    operator fun invoke(collectionToDelete: BookCollection): CollectionDeleteResult {
        // With no cached user the call returns NetworkError. A cached user whose collection is not
        // stored locally gets UnknownError.
        userManager.getUserCache()?.run {
            val clientColl = CollectionDao.findByLocalId(collectionToDelete.localId)
            if (clientColl != null) {
                // Either delete the collection outright or mark it and save it
                if (clientColl.isLocalOnly()) {
                    CollectionDao.deleteCollections(clientColl.localId)
                } else {
                    clientColl.markDeleted()
                    CollectionDao.updateCollections(clientColl)
                }
                // removeCollection runs on every listed collection, but only those for which it
                // returns true are written back.
                CollectionDao.listByUser(username).filter {
                    it.removeCollection(clientColl.collectionKey)
                }.forEach {
                    CollectionDao.updateCollections(it)
                }

                postBus(CollectionsChangedEvent())

                return CollectionDeleteResult.Loading
            }
            return CollectionDeleteResult.Error.UnknownError
        }

        return CollectionDeleteResult.Error.NetworkError
    }
}
