/*
 * Moves a list of Book2 between MoveDestination values and reports the outcome through one
 * callback. move picks a single private handler from the source and target. Active-state changes
 * update the mybooks table and then the cached books from BookStore. Collection moves go to
 * CollectionManager, and cloud work goes to MyCloudManager or CloudBookSync. The synchronous
 * handlers call the callback before returning, while moveFromLocal hands it to CloudMoveCallback
 * or CollectionMoveCallback, which call it later with the original list.
 */
package unnamed

import android.database.SQLException
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.util.NetworkUtil

class BookMover(
    private val userManager: ReaderUserService,
    private val myBookManager: BookStore,
    private val myCloudManager: MyCloudManager,
    private val collectionManager: CollectionManager,
) : BookMoveAction {

    override fun move(
        bookList: List<Book2>,
        from: MoveDestination,
        to: MoveDestination,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // Branch order matters: a Deleted source is checked before any target, so every move out
        // of Deleted goes to moveFromLocal whatever the target. The other cases are picked by
        // target alone, and CloudSync is accepted only from a collection.
        when {
            from == MoveDestination.Deleted -> {
                moveFromLocal(bookList, to, onBookMoved)
            }
            to == MoveDestination.Unfiled -> {
                deactivateBooks(bookList, onBookMoved)
            }
            to == MoveDestination.Active -> {
                activateBooks(bookList, onBookMoved)
            }
            to == MoveDestination.Deleted -> {
                moveToCloud(bookList, onBookMoved)
            }
            to == MoveDestination.CloudSync -> {
                moveOutOfCollection(bookList, from, onBookMoved)
            }
            to is MoveDestination.CollectionTarget -> {
                moveToCollection(bookList, from, to, onBookMoved)
            }
            else -> rejectDestination(to, onBookMoved)
        }
    }

    private fun deactivateBooks(
        bookList: List<Book2>,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // One timestamp is taken and written both to the database row and to the cached book, so
        // the two agree.
        val timeStamp = DateFormats.getFormatter().format(Clock.now())
        DatabaseHelper.getDatabase()
            ?.let {
                val userNameString = userManager.getUserCache()?.username ?: ""
                // Builds the IN list inline, e.g. ids 3 and 7 give "(3,7)"; the timestamp and user
                // name go in as bound arguments.
                val bookIdString =
                    bookList.joinToString(",", "(", ")") { book -> book.bookId.toString() }
                try {
                    it.execSQL(
                        "UPDATE mybooks SET is_active = 0 , local_buy_date  = ? WHERE user_name = ? AND book_id IN $bookIdString;",
                        arrayOf<Any?>(timeStamp, userNameString)
                    )
                } catch (ex: SQLException) {
                    // An SQLException is only printed; the cache update and the success callback
                    // below still run.
                    ex.printStackTrace()
                }
            }
        DatabaseHelper.closeDatabase()
        // Books that BookStore does not hold are skipped; the rest get the same active flag and
        // timestamp as the row.
        for (book in bookList) {
            myBookManager.getBook(book.bookId)?.let {
                it.setIsActive(false)
                it.usingLastOpenDate = timeStamp
            }
        }
        onBookMoved(bookList.asSuccess())
    }

    private fun moveToCollection(
        bookList: List<Book2>,
        from: MoveDestination,
        to: MoveDestination.CollectionTarget,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        when {
            // Books from the shelf or the active list are added to the target collection, and
            // books already in a collection are moved from the source collection to the target.
            // Any other source changes nothing yet still reports success.
            from == MoveDestination.Shelf || from == MoveDestination.Active -> {
                val collectionId = to.collectionId
                collectionManager.addBooksToCollection(collectionId, bookList)
            }
            from is MoveDestination.CollectionTarget -> {
                collectionManager.moveBooksToCollection(from.collectionId, to.collectionId, bookList)
            }
            else -> {
            }
        }
        onBookMoved(bookList.asSuccess())
    }

    private fun moveToCloud(
        bookList: List<Book2>,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // Ids come from flattenBooks, so their count may differ from bookList. Exactly one id uses
        // the single-book delete; any other count, zero included, uses the batch call.
        val bookIds = flattenBooks(bookList).map { it.bookId }
        when {
            bookIds.count() == 1 -> myCloudManager.deleteCloudBook(bookIds.first())
            else -> myCloudManager.deleteCloudBooks(bookIds)
        }
        // Success is reported before the sync, which starts only when the network is available.
        onBookMoved(bookList.asSuccess())
        if (NetworkUtil.isNetworkAvailable) {
            myCloudManager.syncCloud(null)
        }
    }

    private fun activateBooks(
        bookList: List<Book2>,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // Unlike deactivateBooks, this first adds the books to the shelf through
        // CollectionManager, then sets the row and the cache active.
        collectionManager.addBooksToShelf(bookList)
        val timeStamp = DateFormats.getFormatter().format(Clock.now())
        DatabaseHelper.getDatabase()
            ?.let {
                val userNameString = userManager.getUserCache()?.username ?: ""
                val bookIdString =
                    bookList.joinToString(",", "(", ")") { book -> book.bookId.toString() }
                try {
                    it.execSQL(
                        "UPDATE mybooks SET is_active = 1 , local_buy_date  = ? WHERE user_name = ? AND book_id IN $bookIdString;",
                        arrayOf<Any?>(timeStamp, userNameString)
                    )
                } catch (ex: SQLException) {
                    ex.printStackTrace()
                }
            }
        DatabaseHelper.closeDatabase()
        for (book in bookList) {
            myBookManager.getBook(book.bookId)?.let {
                it.setIsActive(true)
                it.usingLastOpenDate = timeStamp
            }
        }
        onBookMoved(bookList.asSuccess())
    }

    private fun rejectDestination(
        to: MoveDestination,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        GlobalState.logTimingTagged(
            "MoveBookManager",
            "moveToWrongDestination $to",
        )
        // Also used by moveOutOfCollection, which passes its source rather than its target.
        onBookMoved("Move to wrong destination".asFailure())
    }

    private fun moveOutOfCollection(
        bookList: List<Book2>,
        from: MoveDestination,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // Only a collection source has an id to remove the books from; every other source is
        // rejected.
        if (from is MoveDestination.CollectionTarget) {
            collectionManager.removeBooksFromCollection(from.collectionId, bookList)
            onBookMoved(bookList.asSuccess())
        } else {
            rejectDestination(from, onBookMoved)
        }
    }

    private fun moveFromLocal(
        bookList: List<Book2>,
        to: MoveDestination,
        onBookMoved: (Result<String, List<Book2>>) -> Unit,
    ) {
        // Upload to CloudSync and every other target use different CloudBookSync calls and
        // callback adapters. Each adapter reports the original bookList on success.
        if (to == MoveDestination.CloudSync) {
            CloudBookSync.uploadBooks(myCloudManager, bookList, CloudMoveCallback(onBookMoved, bookList))
        } else {
            CloudBookSync.moveBooks(myCloudManager, bookList, CollectionMoveCallback(onBookMoved, bookList))
        }
    }
}
