package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.model.mapToBooks
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSearchMyCloud
import com.belroto.meb.dataaccess.webservice.mybook.model.mapToMapOfBookIdInMyCloud
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The user's cloud: the ids of owned books that are off the device (the server's `del` flag of
 * userGetMyBookID), books moved there from the shelf, and the cloud list pages.
 */
class MyCloudManager(private val tokenProvider: () -> String? = { ServiceLocator.getUserManager().getUserToken() }) {

    private val cloudBookIds = LinkedHashSet<Int>()

    @Synchronized
    fun containsBook(bookId: Int): Boolean = bookId in cloudBookIds

    /** A book in the cloud is restored instead of bought again. */
    fun canRestore(bookId: Int): Boolean = containsBook(bookId)

    /** Books taken back from the cloud onto the shelf. */
    @Synchronized
    fun updateBookIds(bookIds: List<Int>) {
        cloudBookIds.removeAll(bookIds.toSet())
    }

    /** Books removed from the shelf, now held in the cloud. */
    @Synchronized
    fun removeBookIds(bookIds: List<Int>) {
        cloudBookIds.addAll(bookIds)
    }

    fun deleteCloudBook(bookId: Int) = deleteCloudBooks(listOf(bookId))

    /** Moves the books to the cloud: the server is told the device copies are gone. */
    fun deleteCloudBooks(bookIds: List<Int>) {
        if (bookIds.isEmpty()) return
        removeBookIds(bookIds)
        val token = tokenProvider() ?: return
        MyBookAPI.confirmBooksDeleted(token, bookIds, { _, description, _ ->
            GlobalState.logWithTag("MyCloudManager", "confirmBooksDeleted failed: $description")
        }) { confirmed ->
            GlobalState.logInfo("MyCloudManager confirmBooksDeleted ${confirmed.size} books")
        }
    }

    /** Reloads the cloud ids from the server; [onDone] gets whether that worked. */
    fun syncCloud(onDone: ((Boolean) -> Unit)?) {
        val token = tokenProvider() ?: run {
            onDone?.invoke(false)
            return
        }
        MyBookAPI.userGetMyBookIDNotSuspend(token) { result ->
            result.fold({ failure ->
                // NotFoundBook: the user owns nothing, so nothing is in the cloud.
                if (failure is com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID.Fail.NotFoundBook) {
                    replaceIds(emptySet())
                }
                onDone?.invoke(false)
            }) { data ->
                replaceIds(data?.books.orEmpty().mapToMapOfBookIdInMyCloud().keys.filterNotNull().toSet())
                onDone?.invoke(true)
            }
        }
    }

    /** Forgets the cloud ids, as the user's caches are cleared. */
    @Synchronized
    fun clear() = cloudBookIds.clear()

    @Synchronized
    private fun replaceIds(ids: Set<Int>) {
        cloudBookIds.clear()
        cloudBookIds.addAll(ids)
    }

    /**
     * One page of the cloud list (titles from [offset], [PAGE_SIZE] at a time) matching [query].
     * Fails with Empty when signed out, Loading when nothing matches, Error otherwise.
     */
    fun loadBooksPage(query: String, offset: Int, onResult: (Result<MyCloudLoadFailure, BookListData>) -> Unit) {
        val token = tokenProvider() ?: return onResult(MyCloudLoadFailure.Empty.asFailure())
        GlobalScope.launch(Dispatchers.Main) {
            val result = MyBookAPI.userSearchMyCloud(token, query, offset, PAGE_SIZE)
            onResult(result.fold({ failure ->
                when (failure) {
                    is UserSearchMyCloud.Failure.SuccessWithNoData -> MyCloudLoadFailure.Loading
                    is UserSearchMyCloud.Failure.Unknown -> MyCloudLoadFailure.Error(failure.description)
                    is UserSearchMyCloud.Failure.GsonError -> MyCloudLoadFailure.Error("${failure.api}:${failure.method}")
                    UserSearchMyCloud.Failure.ConnectionTimeOut -> MyCloudLoadFailure.Error("timeout")
                }.asFailure()
            }) { data ->
                val books = data?.title_list.orEmpty().mapToBooks()
                synchronized(this@MyCloudManager) { books.forEach { cloudBookIds.add(it.bookId) } }
                BookListData(data?.count ?: books.size, books.size, books).asSuccess()
            })
        }
    }

    companion object {
        const val PAGE_SIZE = 40

        private val shared by lazy { MyCloudManager() }

        @JvmStatic
        fun getInstance(): MyCloudManager = shared
    }
}
