/*
 * Builds the current user's shelf collections: two collections computed over all owned books,
 * followed by the user's stored collections. The work runs on the IO dispatcher, except book
 * loading, which switches to Main. Each collection's position field ends up holding its book
 * count. Stored collections whose sortOrder changed are written back to the database in one batch.
 */
package unnamed

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCollectionsUseCase(
    private val db: CollectionDao,
    private val userManager: UserManager,
    private val myBookManager: BookStore
) {
    suspend fun execute(): List<BookCollection> = withContext(Dispatchers.IO) {
        // If there is no cached user or it has no libraryId, an empty list is returned before any
        // books are loaded.
        val userId = userManager.getUserCache()?.libraryId ?: return@withContext emptyList()
        val books = getAllBooks()
        val allBooksCollection = BookCollection().also {
            it.name = userId
            it.currentPage = -1
            it.pageSize = -1
            it.filterLabel = "หนังสือทั้งหมด"
            it.filterType = -1
            it.state = -2
            it.updatedAt = Date()
            it.replaceBooks(books)
            // Here position holds the book count; for example, 42 books give a position of 42.
            it.position = books.size
        }

        val readInLastWeekCollection = BookCollection().also {
            it.name = userId
            it.currentPage = -1
            it.pageSize = -1
            it.filterLabel = "อ่านล่าสุดใน 7 วัน"
            it.filterType = -1
            it.state = -2
            it.updatedAt = Date()
            val lastWeekDate = BookCollection.getLastWeekDateString()
            // Keeps only the books read after the date string for one week ago.
            val readInLastWeeks = books.filter { book -> book.isReadAfter(lastWeekDate) }
            it.replaceBooks(readInLastWeeks)
            it.position = readInLastWeeks.size
        }

        val updates = mutableListOf<BookCollection>()
        // Stored collections get sortOrder 1, 2, 3 and so on, in the order the DAO returns them.
        val userCollections = db.listByUser(userId, 1)
            .mapIndexed { position, bookCollection ->
                // renumber the collection and reset its book count before recounting
                if (updateSortOrder(bookCollection, position + 1)) {
                    updates.add(bookCollection.copy())
                }
                bookCollection.position = 0
                bookCollection
            }
        // Each book adds one to every collection whose bookIds map contains its id. The cost grows
        // with books times collections, and a book that appears twice in the list is counted
        // twice.
        for (book in books) {
            for (userCollection in userCollections) {
                if (!userCollection.bookIds.containsKey(book.bookId)) {
                    continue
                }
                val pos = userCollection.position
                userCollection.position = pos + 1
            }
        }
        // Skips the database write when no sortOrder changed.
        if (updates.isNotEmpty()) {
            db.updateCollections(*updates.toTypedArray())
        }
        listOf(
            allBooksCollection,
            readInLastWeekCollection,
            *userCollections.toTypedArray()
        )
    }

    suspend fun getAllBooks() = withContext(Dispatchers.Main) {
        myBookManager.getBooks()
    }

    private fun updateSortOrder(collection: BookCollection, sortOrder: Int): Boolean {
        if (collection.sortOrder != sortOrder) {
            collection.sortOrder = sortOrder
            return true
        }
        return false
    }
}
