/*
 * Replaces the books of the user's stored collection, saves it and posts BookShelfChangedEvent;
 * nothing happens when no collection exists for that id.
 */
package unnamed

class ShelfBookUpdater(private val userManager : ReaderUserService,
                       private val database: CollectionDao
){
    fun updateBooks(user : Int, books : List<Book>) {
        CollectionDao.findByLocalId(user)?.let { savedCollection ->
            savedCollection.apply {
                replaceBooks(books)
                CollectionDao.updateCollections(savedCollection)
                postBus(BookShelfChangedEvent())
            }
        }
    }
}
