/*
 * Declares what a store of Book2 records must offer, mostly addressed by Int id: loading,
 * importing and syncing, per-book queries and flags, reading-position updates, downloads and
 * teardown. Long-running work reports back through lambdas the caller passes in, and sync and
 * syncSuspend deliver the same Result type, one through a callback and one as a suspend return
 * value.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebSyncResponse
import java.util.Date

/**
 * This interface is used to store the books for the user.
 * It provides methods to save, remove, and retrieve books.
 */
interface BookStore {

    fun initialize()
    fun loadBooks(onSuccess: (String) -> Unit, onDone: () -> Unit)
    /** Moves every free book of My Cloud to the archive; onError gets the server's message. */
    fun loadLocalBooks(onError: (String) -> Unit, onDone: () -> Unit)
    fun refreshBooks()
    fun importBook(path: String, flag: Int, onSuccess: (String) -> Unit, onError: (Int, String, Throwable) -> Unit)
    /**
     * refresh defaults to false, so a call that names only the callback takes the non-refreshing
     * path. The callback receives a Result with ExecutionResult and UnactivatedBooksResult as its
     * two sides.
     */
    fun sync(refresh: Boolean = false, callback: (com.belroto.meb.dataaccess.webservice.model.Result<ExecutionResult, UnactivatedBooksResult>) -> Unit)
    /**
     * Suspend form of sync with the same Result type, and refreshModel also defaults to false.
     */
    suspend fun syncSuspend(refreshModel: Boolean = false): com.belroto.meb.dataaccess.webservice.model.Result<ExecutionResult, UnactivatedBooksResult>
    fun gatherOldBooks()
    fun fetchBookInfo(id: Int, info: ContentFormat): DisplayMode
    fun openBook(book: Book2, flag8: Boolean, onUpdate: (BaseModel) -> Unit, onError: (AbstractBaseHolder) -> Unit, onComplete: (ScopeBase) -> Unit)
    /**
     * Returns a Result whose sides are BookSizeChecker.SizeExceeded and BookSizeChecker.Accepted,
     * so callers must handle a size-exceeded outcome as well as acceptance.
     */
    fun saveBooks(books: List<Book2>): com.belroto.meb.dataaccess.webservice.model.Result<BookSizeChecker.SizeExceeded, BookSizeChecker.Accepted>
    fun removeBook(book: Book2): Boolean
    fun deleteBook(book: Book2): Boolean
    /**
     * Lấy toàn bộ sách đang lưu trong BookStore.
     */
    fun getBooks(): List<Book2>
    /**
     * Lấy sách theo id từ BookStore.
     */
    fun getBook(id: Int): Book2?
    fun fetchBookFile(bookId: Int, chapterId: Int, format: (String, String) -> Any?, onResult: (Book2, String, String, String, Boolean) -> Any?)
    fun updateBookInfo(id: Int, format: DisplayMode)

    fun hasBook(id: Int): Boolean
    fun containsTitle(title: String): Boolean

    /**
     * Both callbacks default to empty lambdas, so callers can omit either one.
     */
    fun updateBookMapForBookId(id: Int, onSuccess: (Book2) -> Unit = {}, onError: (Book2) -> Unit = {})

    fun recordReading(bookId: Int, chapterIndex: Int, pageIndex: Int, chapterTitle: String, timestamp: Date)
    fun getChapters(bookId: Int): List<PageCursor>
    /**
     * Unlike recordReading, this takes only the chapter index and the time, with no page or
     * chapter title.
     */
    fun updateLastRead(bookId: Int, chapterIndex: Int, timestamp: Date)
    /** The EPUB reader's form: progress in 1/10000 of the chapter, the chapter and the text position. */
    fun saveReadingPosition(bookId: Int, page: Int, chapter: Int, position: String?, timestamp: Date)
    fun archiveBook(id: Int)
    fun observeBook(id: Int, update: (TableOfContents) -> Unit)

    fun hasPendingSync(): Boolean
    fun isSyncing(): Boolean
    fun isDownloaded(book: Book2): Boolean
    fun isBookLocked(id: Int): Boolean
    fun isBookFavorite(id: Int): Boolean
    fun isBookRead(book: Book2): Boolean
    fun isBookDownloading(id: Int): Boolean
    fun notifyDownloadStarted(bookId: Int)
    fun isExpired(date: String?): Boolean
    fun isBookIdValid(id: String): Boolean

    fun calculateRating(book: Book2): Double
    fun calculateProgress(book: Book2): Double
    fun measureBookSize(book: Book2): Double

    fun updateBookmarks(id: Int, formatDate1: List<BookmarkInfo>)

    /**
     * Returns the start response directly, whereas downloadBook reports through its two callbacks.
     */
    fun startDownload(id: Int): BookDownloadStartMebSyncResponse
    fun downloadBook(bookId: Int, formatDate1: (Int, String) -> Unit, onResult: (Int, Int, Int) -> Unit)
    fun reloadBooks(onSuccess: (String) -> Unit, onDone: () -> Unit)
    /**
     * The last callback takes a Book2 and defaults to a no-op. userId and limit are both
     * MoveDestination values.
     */
    fun moveBook(books: List<Book2>, userId: MoveDestination, limit: MoveDestination, onSuccess: (String) -> Unit, onError: () -> Unit, formatDate1: (Book2) -> Unit = {})
    fun clearLibrary(callback: () -> Unit)
    fun release(onDone: () -> Unit)

    /** Dừng sync BookStore. */
    fun cancelSync()

    fun resetBook(id: Int)

    fun getBookState(id: Int): ContentFormat

    /**
     * The empty companion object gives BookStore.Companion as a receiver that companion extension
     * functions can target.
     */
    companion object
}
