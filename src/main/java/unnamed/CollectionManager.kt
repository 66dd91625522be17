package unnamed

import com.belroto.meb.dataaccess.webservice.collection.model.CollectionAPI
import com.belroto.meb.dataaccess.webservice.model.Result

/**
 * The signed-in user's collections (the collections rows, with the books of each also marked in
 * their mybooks rows' collection_id): create, rename, reorder and delete them, put books in and
 * out of them, and sync them with the server as part of the multiple sync. Every local change marks
 * the collection as waiting for sync.
 */
class CollectionManager(
    private val userManager: ReaderUserService,
) {

    private val syncHandler by lazy {
        CollectionSyncHandler(
            userManager,
            CollectionDao,
            SyncCollections(CollectionDao, CollectionUpdater(CollectionAPI, CollectionDao), CollectionSyncer(CollectionDao))
        )
    }

    private fun userName(): String = userManager.getUserCache()?.getUsername() ?: ""

    /** The user's collections in their shelf order, removed ones left out. */
    fun loadCollectionDataFromDB(): List<BookCollection> =
        CollectionDao.listByUser(userName(), STATUS_REMOVED).orEmpty()

    fun getCollections(): List<BookCollection> = loadCollectionDataFromDB()

    fun getCollectionById(collectionId: Int): BookCollection? = CollectionDao.findByLocalId(collectionId)

    /** A new collection at the end of the list; a name in use already is refused (Dismiss). */
    fun createCollection(name: String): BookAction {
        val username = userName()
        if (name.isBlank() || username.isEmpty()) return BookAction.Event.Refresh
        if (CollectionDao.findByName(name, username) != null) return BookAction.Event.Dismiss
        val collection = BookCollection()
        collection.name = name
        collection.username = username
        collection.index = CollectionDao.getMaxPosition(username, -1) + 1
        markEdited(collection)
        collection.status = STATUS_NEW
        val id = CollectionDao.insertCollections(collection)?.firstOrNull() ?: return BookAction.Event.Refresh
        collection.localId = id.toInt()
        // the shelf's presenter refreshes the collection list on it
        postBus(CollectionHolder(collection))
        return BookAction.ItemSelected(collection)
    }

    fun renameCollection(collectionId: Int, name: String): CollectionRenameResult {
        val collection = CollectionDao.findByLocalId(collectionId) ?: return CollectionRenameResult.Placeholder.Empty
        if (name.isBlank()) return CollectionRenameResult.Placeholder.Empty
        collection.name = name
        markEdited(collection)
        CollectionDao.updateCollections(collection) ?: return CollectionRenameResult.Placeholder.Loading
        postBus(CollectionsChangedEvent())
        return CollectionRenameResult.Data(collection)
    }

    /** Swaps the shelf positions of two collections; the answer holds both, swapped. */
    fun exchangeCollections(a: BookCollection, b: BookCollection): Result.Success<Pair<BookCollection, BookCollection>> {
        val position = a.index
        a.index = b.index
        b.index = position
        markEdited(a)
        markEdited(b)
        CollectionDao.updateCollections(a, b)
        return Result.Success(b to a)
    }

    fun deleteCollection(collection: BookCollection): CollectionDeleteResult {
        val state = CollectionDeleter(userManager, CollectionDao).invoke(collection)
        // Its books go back to the shelf.
        setCollectionOfBooks(0, bookIdsIn(collection))
        return state
    }

    fun addBooksToCollection(collectionId: Int, books: List<Book2>) {
        val collection = CollectionDao.findByLocalId(collectionId) ?: return
        val ids = (bookIdsIn(collection) + books.map { it.bookId }).distinct()
        collection.books = ids.joinToString(",")
        markEdited(collection)
        CollectionDao.updateCollections(collection)
        setCollectionOfBooks(collectionId, books.map { it.bookId })
        postBus(BookShelfChangedEvent())
    }

    fun moveBooksToCollection(fromCollectionId: Int, toCollectionId: Int, books: List<Book2>) {
        removeBooksFromCollection(fromCollectionId, books)
        addBooksToCollection(toCollectionId, books)
    }

    fun removeBooksFromCollection(collectionId: Int, books: List<Book2>) {
        val collection = CollectionDao.findByLocalId(collectionId) ?: return
        val removed = books.map { it.bookId }.toSet()
        collection.books = bookIdsIn(collection).filterNot { it in removed }.joinToString(",")
        markEdited(collection)
        CollectionDao.updateCollections(collection)
        setCollectionOfBooks(0, removed.toList())
        postBus(BookShelfChangedEvent())
    }

    /** Books put back on the shelf leave every collection they were in. */
    fun addBooksToShelf(books: List<Book2>) {
        val ids = books.map { it.bookId }.toSet()
        loadCollectionDataFromDB().filter { c -> bookIdsIn(c).any { it in ids } }.forEach { removeBooksFromCollection(it.localId, books) }
    }

    private fun bookIdsIn(collection: BookCollection): List<Int> =
        collection.books.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }

    private fun setCollectionOfBooks(collectionId: Int, bookIds: List<Int>) {
        if (bookIds.isEmpty()) return
        val username = userName()
        runTransaction(Unit) { db ->
            bookIds.forEach { id ->
                db.execSQL("UPDATE mybooks SET collection_id = ? WHERE user_name = ? AND book_id = ?", arrayOf<Any>(collectionId, username, id))
            }
        }
        // The shelf lists a collection by the books' collection ids in memory, and the shelf sync writes those back to the rows
        bookIds.forEach { id -> ServiceLocator.getMyBookManager().getBook(id)?.collectionId = collectionId }
    }

    private fun markEdited(collection: BookCollection) {
        if (collection.status != STATUS_NEW) collection.status = STATUS_PENDING
        collection.setEditDate(Clock.now())
    }

    fun hasPendingSync(): Boolean = loadCollectionDataFromDB().any { it.status == STATUS_NEW || it.status == STATUS_PENDING }

    /**
     * Called before the multiple sync asks for the collections: the collections version is read
     * then, and the edited collections are read again when the answer arrives, so nothing is
     * written here.
     */
    fun prepareSync() {
        GlobalState.logDebug("CollectionManager prepareSync version " + getSyncVersion())
    }

    fun getSyncVersion(): String = CollectionDao.getCollectionVersion("0", userName()) ?: "0"

    /** The collections answer of the multiple sync, merged into the rows. */
    fun parseCollections(response: String): CollectionSyncResult = syncHandler.parseSyncResponse(response)

    fun refresh() {
        postBus(CollectionSyncedEvent())
    }

    companion object {
        /** The collection's sync status (BookCollection.getStatus): made here, then edited here (both wait for the next sync). */
        const val STATUS_NEW = -1
        const val STATUS_PENDING = 0
        /** Deleted here: rows the list leaves out (as GetCollectionsUseCase does). */
        const val STATUS_REMOVED = 1

        @Volatile
        private var instance: CollectionManager? = null

        /** The one manager, made on first use for the app's user service. */
        @JvmStatic
        fun getInstance(): CollectionManager = instance ?: synchronized(this) {
            instance ?: CollectionManager(ServiceLocator.readerUserService).also { instance = it }
        }
    }
}
