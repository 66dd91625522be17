/*
 * Swaps the book list inside stored collections, writes them back through the DAO and posts a
 * BookShelfChangedEvent so listeners refresh.
 */
package unnamed

class BookShelfUpdater(private val userManager: ReaderUserService, private val db: CollectionDao) {

    fun updateBooksForUser(books: List<Book2>) {
        // With no cached user or no username, nothing is written and no event is posted.
        userManager.getUserCache()?.username?.let { username ->
            val userGroups = db.listByUser(username)
            userGroups.forEach {
                it.replaceBooks(books)
                db.updateCollections(*userGroups.toTypedArray())
            }
            postBus(BookShelfChangedEvent())
        }
    }

    fun updateBookById(id: Int, books: List<Book2>) {
        db.findByLocalId(id)?.let {
            it.replaceBooks(books)
            db.updateCollections(it)
            postBus(BookShelfChangedEvent())
        }
    }
}
