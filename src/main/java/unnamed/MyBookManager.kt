package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.model.mapToBook
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebSyncResponse
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.belroto.meb.util.NetworkUtil
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * The signed-in user's books: the mybooks rows of that user, kept in a map by book id, the sync with
 * the server (paged incremental sync through syncPage, collections and themes beside it), the opt-key
 * refresh, moves between shelf, collections and the cloud, and the download and reading state of each
 * book. Every read goes through the map, which is loaded from the database on first use.
 */
class MyBookManager(
    val userManager: ReaderUserService,
    val myCloudManager: MyCloudManager,
    val settingManager: ConnectivityInfo,
    val themeManager: MyThemesView,
    val collectionManager: CollectionManager,
) : BookStore {

    private val lock = Any()
    private val bookMap = LinkedHashMap<Int, Book2>()
    private var loadedFor: String? = null
    private val busyBookIds = HashSet<Int>()
    private val downloadingBookIds = HashSet<Int>()
    private val bookObservers = HashMap<Int, MutableList<(TableOfContents) -> Unit>>()
    private val syncCallbacks = mutableListOf<(Result<ExecutionResult, UnactivatedBooksResult>) -> Unit>()
    /** Callers that came while a sync ran: the server may have changed since it asked, so one more sync follows for them. */
    private val nextSyncCallbacks = mutableListOf<(Result<ExecutionResult, UnactivatedBooksResult>) -> Unit>()

    /** Books the server lists as bought but not yet activated on this device. */
    val pendingBooks: MutableList<Book2> = mutableListOf()

    /** The collections parsed from the last multiple sync, handed out with the next sync result. */
    var pendingSync: CollectionSyncResult? = null

    var syncState: SyncState = SyncState.IdleState
        private set

    /** 0 until the first sync of this session has finished; then later syncs show no progress. */
    var initialSyncFlag: Int = 0

    /** Set when the local book map changed since the last sync (reading history to send). */
    var bookMapChanged: Boolean = false

    private var themesSynced = false
    private var syncFlag = false
    private var lastSyncTime: Int = 0

    init {
        instance = this
    }

    private fun currentUser(): User? = userManager.getUserCache()

    private fun userName(): String = currentUser()?.getUsername() ?: ""

    /** The book map of the signed-in user, loaded from the mybooks rows when the user changed. */
    private fun books(): LinkedHashMap<Int, Book2> {
        val name = userName()
        synchronized(lock) {
            if (loadedFor != name) {
                bookMap.clear()
                if (name.isNotEmpty()) {
                    runTransaction(Unit) { db -> readBooks(db, name).forEach { bookMap[it.bookId] = it } }
                }
                loadedFor = name
            }
            return bookMap
        }
    }

    private fun readBooks(db: SQLiteDatabase, name: String, bookId: Int? = null): List<Book2> {
        val result = mutableListOf<Book2>()
        val cursor = if (bookId == null) {
            db.rawQuery("SELECT * FROM mybooks WHERE user_name = ?", arrayOf(name))
        } else {
            db.rawQuery("SELECT * FROM mybooks WHERE user_name = ? AND book_id = ?", arrayOf(name, bookId.toString()))
        }
        cursor.use { c ->
            while (c.moveToNext()) {
                result += bookFromRow(c, name)
            }
        }
        return result
    }

    private fun bookFromRow(c: Cursor, name: String): Book2 {
        fun str(col: String): String? = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }?.let { c.getString(it) }
        fun int(col: String, default: Int = 0): Int = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }?.let { c.getInt(it) } ?: default
        val book = Book2(int("book_id"))
        book.bookName = str("book_name")
        book.author = str("author")
        book.publisherId = int("publisher_id")
        book.publisherName = str("publisher_name")
        book.categoryId = int("category_id")
        book.categoryName = str("category_name")
        book.fileType = str("file_type")
        book.setHasStruct(int("has_struct") == 1)
        book.setIsSample(int("is_sample") == 1)
        book.setIsActive(int("is_active", 1) == 1)
        book.setIsNew(int("is_new") == 1)
        book.setHasNewEdition(int("has_new_edition") == 1)
        book.bookEdition = int("book_edition")
        book.bookFileSize = int("book_file_size")
        book.sampleFileSize = int("sample_file_size")
        book.setPageCount(int("page_count"))
        book.packSize = int("pack_size")
        book.encodedOptKey = str("enc_optkey")
        book.buyDate = str("buy_date")
        book.localBuyDate = str("local_buy_date")
        book.downloadDate = str("download_date")
        book.lastOpenDate = str("last_open_date")
        book.currentPage = int("current_page")
        book.collectionId = int("collection_id")
        book.relatedBook = str("related_book")
        book.relatedScore = str("related_score")
        book.subsId = int("subs_id")
        book.subsName = str("subs_name")
        book.bookIdOffset = int("book_id_offset")
        // An expiry date that fails its validation hash counts as already expired.
        val validThrough = str("valid_through_date")
        val hash = UserDatabaseHelper.computeHash(name, book.bookId, validThrough, int("is_sample"))
        book.borrowExpiredDate = if (validThrough == null || hash == str("valid_through_validation")) validThrough else EXPIRED_DATE
        book.thumbnailPath = str("book_thumbnail_path")
        book.setIsAlterAvailable(int("alter_is_available") == 1)
        book.alterFileType = str("alter_file_type")
        book.alterBookFileSize = int("alter_book_file_size", -1)
        book.alterSampleFileSize = int("alter_sample_file_size", -1)
        book.alterBookEdition = int("alter_book_edition", -1)
        book.alterPackSize = int("alter_pack_size", -1)
        book.setAlterPageCount(int("alter_page_count", -1))
        book.setUsingAlter(int("is_use_alter", -1))
        book.lastOpenDateAlter = str("last_open_date_alter")
        book.setTocversion(int("toc_ver"))
        book.seriesId = int("series_id")
        book.seriesName = str("series_name")
        book.seriesIssueId = int("series_issue_id")
        book.encodedOptKeyAlter = str("alter_enc_optkey")
        book.allowCaptureCode = str("allow_capture_code")
        book.pdfPageStartOffset = int("pdf_start")
        book.pdfPageEndOffset = int("pdf_end")
        book.parentPackageBookId = int("parent_package_book_id")
        book.expireType = str("expire_type")
        book.audioChapterList = str("audio_chapter_list")
        book.chapterCountEpub = int("epub_chapter_count")
        book.thumbnailEdition = int("book_thumbnail_edition", 1)
        return book
    }

    /** Inserts the book's row, or updates the stored one, so the columns the row leaves out keep their values. */
    private fun writeRow(db: SQLiteDatabase, book: Book2, name: String) {
        val row = rowOf(book, name)
        if (db.insertWithOnConflict("mybooks", null, row, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
            db.update("mybooks", row, "user_name = ? AND book_id = ?", arrayOf(name, book.bookId.toString()))
        }
    }

    /** The mybooks row of a book, with the expiry date's validation hash. */
    private fun rowOf(book: Book2, name: String): ContentValues = ContentValues().apply {
        put("user_name", name)
        put("book_id", book.bookId)
        put("book_name", book.bookName)
        put("author", book.author)
        put("publisher_id", book.publisherId)
        put("publisher_name", book.publisherName)
        put("category_id", book.categoryId)
        put("category_name", book.categoryName)
        put("file_type", book.fileType)
        put("has_struct", if (book.isHasStruct) 1 else 0)
        put("is_sample", if (book.isSample) 1 else 0)
        put("is_active", if (book.isActive) 1 else 0)
        put("is_new", if (book.isNew) 1 else 0)
        put("has_new_edition", if (book.hasNewEdition) 1 else 0)
        put("book_edition", book.bookEdition)
        put("book_file_size", book.bookFileSize)
        put("sample_file_size", book.sampleFileSize)
        put("page_count", book.pageCount)
        put("pack_size", book.packSize)
        put("buy_date", book.buyDate)
        put("local_buy_date", book.localBuyDate)
        put("collection_id", book.collectionId)
        put("related_book", book.relatedBook)
        put("related_score", book.relatedScore)
        put("subs_id", book.subsId)
        put("subs_name", book.subsName)
        put("book_id_offset", book.bookIdOffset)
        put("valid_through_date", book.borrowExpiredDate)
        put("valid_through_validation", UserDatabaseHelper.computeHash(name, book.bookId, book.borrowExpiredDate, if (book.isSample) 1 else 0))
        put("book_thumbnail_path", book.thumbnailPath)
        put("alter_is_available", if (book.isAlterAvailable) 1 else 0)
        put("alter_file_type", book.alterFileType)
        put("alter_book_file_size", book.alterBookFileSize)
        put("alter_sample_file_size", book.alterSampleFileSize)
        put("alter_book_edition", book.alterBookEdition)
        put("alter_pack_size", book.alterPackSize)
        put("alter_page_count", book.alterPageCount)
        put("series_id", book.seriesId)
        put("series_name", book.seriesName)
        put("series_issue_id", book.seriesIssueId)
        put("allow_capture_code", book.allowCaptureCode)
        put("parent_package_book_id", book.parentPackageBookId)
        put("expire_type", book.expireType)
        put("book_thumbnail_edition", book.thumbnailEdition)
    }

    // ---- BookStore ----

    override fun initialize() {
        books()
    }

    /** Restores every book of My Cloud to the shelf, then syncs; onError gets the server's message. */
    override fun loadBooks(onSuccess: (String) -> Unit, onDone: () -> Unit) {
        val token = userManager.getUserToken() ?: return onSuccess("Token not found")
        com.belroto.meb.dataaccess.webservice.user.UsersAPI.userRestoreDeletedBook(token = token, onFail = { _, message, _ -> onSuccess(message) }) {
            sync { onDone() }
        }
    }

    /** Moves every free book of My Cloud to the archive (deleted for good), then syncs. */
    override fun loadLocalBooks(onError: (String) -> Unit, onDone: () -> Unit) {
        val token = userManager.getUserToken() ?: return onError("Token not found")
        CoroutineLauncher.launch(DispatcherHolder) {
            MyBookAPI.userMoveAllFreeBookFromMyCloudToArchive(token)
                .onSuccess { sync { onDone() } }
                .onFail { onError(it.toString()) }
        }
    }

    /**
     * The database's connection first, then the lock, in the order the sync's writer takes them
     * (its transaction reads the map): the other order deadlocked with a writer.
     */
    override fun refreshBooks() {
        runTransaction(Unit) { db ->
            db.beginTransaction()
            try {
                synchronized(lock) { loadedFor = null; books() }
            } finally {
                db.endTransaction()
            }
        }
    }

    /** Adds a book file from outside the store (a sample or a side-loaded file) to the shelf. */
    override fun importBook(path: String, flag: Int, onSuccess: (String) -> Unit, onError: (Int, String, Throwable) -> Unit) {
        val file = File(path)
        if (!file.exists()) {
            onError(-1, "File not found", IllegalArgumentException(path))
            return
        }
        val book = Book2(flag)
        book.bookName = file.nameWithoutExtension
        book.bookPath = path
        book.fileType = file.extension
        saveBooks(listOf(book)).onSuccess { onSuccess(path) }.onFail { onError(-2, "Not enough space", IllegalStateException(path)) }
    }

    override fun sync(refresh: Boolean, callback: (Result<ExecutionResult, UnactivatedBooksResult>) -> Unit) {
        CoroutineLauncher.launch(DispatcherHolder) {
            callback(syncSuspend(refresh))
        }
    }

    fun syncBooks(callback: (Result<ExecutionResult, UnactivatedBooksResult>) -> Unit) = sync(false, callback)

    /**
     * One sync runs at a time: callers that arrive while one runs get the result of the next one,
     * which starts when it ends. A refresh reloads the map from the database first.
     */
    override suspend fun syncSuspend(refreshModel: Boolean): Result<ExecutionResult, UnactivatedBooksResult> {
        if (refreshModel) refreshBooks()
        if (!userManager.isLoggedIn()) return ExecutionResult.Idle.asFailure()
        return suspendCoroutine { cont ->
            val first: Boolean
            synchronized(lock) {
                first = syncCallbacks.isEmpty()
                (if (first) syncCallbacks else nextSyncCallbacks) += { cont.resume(it) }
            }
            if (first) startSync()
        }
    }

    private fun startSync() = CoroutineLauncher.launch(CoroutineDispatchers) { syncPage(1, emptySyncData(), ::finishSync) }

    private fun finishSync(result: Result<ExecutionResult, SyncResult>) {
        val mapped: Result<ExecutionResult, UnactivatedBooksResult> = result.fold(
            { it.asFailure() },
            { UnactivatedBooksResult(true, it.unactivatedBookList, null, it.hasUpdate).asSuccess() }
        )
        initialSyncFlag = 1
        val (waiting, again) = synchronized(lock) {
            val waiting = syncCallbacks.toList()
            syncCallbacks.clear()
            syncCallbacks += nextSyncCallbacks
            nextSyncCallbacks.clear()
            waiting to syncCallbacks.isNotEmpty()
        }
        waiting.forEach { it(mapped) }
        if (again) startSync()
    }

    private fun emptySyncData() = SyncMyBooksIncremental2.Data(
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null
    )

    /**
     * One page of the incremental sync: pages are merged into data while the server has more;
     * then the shelf, deleted and cloud books are written and the result goes to onComplete.
     */
    fun processSyncData(
        page: Int,
        data: SyncMyBooksIncremental2.Data,
        pageData: SyncMyBooksIncremental2.Data,
        onComplete: (Result<ExecutionResult, SyncResult>) -> Unit
    ) {
        val merged = SyncMyBooksIncremental2.Data(
            pageData.update ?: data.update, pageData.latest_app_ver, pageData.max_latest_app_ver,
            pageData.and_eink_latest_app_ver, pageData.win_latest_app_ver, pageData.bundle_type,
            pageData.bundle_type_list ?: data.bundle_type_list, pageData.server_datetime, pageData.server_verifycode,
            pageData.version, pageData.version_type, pageData.has_next_page, pageData.result_per_page,
            data.books_in_shelf.orEmpty() + pageData.books_in_shelf.orEmpty(),
            data.books_deleted.orEmpty() + pageData.books_deleted.orEmpty(),
            data.books_moved_to_cloud.orEmpty() + pageData.books_moved_to_cloud.orEmpty(),
            data.books_in_cloud.orEmpty() + pageData.books_in_cloud.orEmpty()
        )
        if (pageData.has_next_page == true) {
            updateSyncState(SyncState.ProgressState(page), hasPendingBooks = pendingBooks.isNotEmpty())
            CoroutineLauncher.launch(CoroutineDispatchers) { syncPage(page + 1, merged, onComplete) }
            return
        }
        // The server's books carry no collection: a book keeps the one it is in here
        val synced = merged.books_in_shelf.orEmpty().map { it.mapToBook().also { b -> getBookRow(b.bookId)?.let { old -> b.collectionId = old.collectionId } } }
        val handler = IncrementalSyncResultHandler(this, onComplete, merged, synced)
        val name = userName()
        val writer = MyBookIncrementalSyncCoroutine(
            synced, merged.books_deleted.orEmpty(), merged.books_moved_to_cloud.orEmpty(), name,
            { db, book -> writeRow(db, book, name) }, ::getBookRow,
            onResult = { written ->
                merged.version?.let { version ->
                    runTransaction(Unit) { db -> db.execSQL("UPDATE users SET mybooks_version = ? WHERE user_name = ?", arrayOf<Any>(version, name)) }
                }
                merged.books_moved_to_cloud?.takeIf { it.isNotEmpty() }?.let { myCloudManager.updateBookIds(it) }
                synchronized(lock) { pendingBooks.removeAll { pending -> bookMap[pending.bookId]?.isActive == true } }
                handler(written.asSuccess())
            },
            onCount = { done, total ->
                if (initialSyncFlag == 0) updateSyncState(SyncState.CountState(done, total), hasPendingBooks = pendingBooks.isNotEmpty())
            },
            onErrorCallback = { handler(it.asFailure()) },
            onPrimaryBookCallback = ::putBook,
            onSecondaryBookCallback = ::putBook,
            onIndexedBookCallback = ::putBook,
            onBookChangedCallback = { book -> synchronized(lock) { if (book.isActive) bookMap.remove(book.bookId) else bookMap[book.bookId] = book } },
        )
        CoroutineLauncher.launch(CoroutineDispatchers) { writer.run() }
    }

    private fun getBookRow(bookId: Int): Book2? = synchronized(lock) { books()[bookId] }

    private fun putBook(book: Book2) {
        synchronized(lock) { books()[book.bookId] = book }
    }

    fun updateSyncState(state: SyncState, notify: Boolean = true, hasPendingBooks: Boolean) {
        syncState = state
        if (notify) AppEventBus.post(SyncStateEvent(state, state is SyncState.CountState || state is SyncState.ProgressState, getBooks().isEmpty(), hasPendingBooks))
    }

    fun applySyncResult(state: SyncState, syncTime: Int, changed: Boolean, hasPendingBooks: Boolean) {
        lastSyncTime = syncTime
        if (changed) bookMapChanged = false
        updateSyncState(state, true, hasPendingBooks)
    }

    fun mapFailureToSyncResult(error: SyncMyBooksIncremental2.Failure): ExecutionResult = error.mapToSyncResult()

    fun mapProgressToSyncResult(error: MyBookMultiSync.SyncError): ExecutionResult = error.mapToSyncResult()

    /** The books opened since the last sync, with the time each was last opened. */
    fun getReadingHistory(): MutableList<ReadingRecord> = synchronized(lock) {
        books().values.filter { !it.lastOpenDate.isNullOrEmpty() && it.lastOpenDate != "0" }
            .mapTo(mutableListOf()) { ReadingRecord(it.bookId.toString(), it.lastOpenDate) }
    }

    fun clearSyncFlag() {
        syncFlag = false
    }

    fun setThemesSynced(synced: Boolean) {
        themesSynced = synced
    }

    /** Updates the book id list of the shelf grid (after a move), then hands the ids on. */
    fun notifyBooks(bookIds: List<Int>, onBooksReady: (List<Int>) -> Unit) {
        synchronized(lock) { bookIds.forEach { bookMap.remove(it) } }
        onBooksReady(bookIds)
    }

    override fun gatherOldBooks() {
        // Books whose rows were stored under an older spelling of the user name are copied over.
        resolveUsernameConflicts()
        refreshBooks()
    }

    /** Which edition of the book (main or alternative file) the reader opens for this format. */
    override fun fetchBookInfo(id: Int, info: ContentFormat): DisplayMode {
        val book = getBook(id) ?: return DisplayMode.NONE
        if (!book.isAlterAvailable) return DisplayMode.MAIN
        return if (book.isUsingAlter() == 1 && ContentFormat.findByValue(book.alterFileType ?: "") == info) DisplayMode.ALTER else DisplayMode.MAIN
    }

    override fun openBook(book: Book2, flag8: Boolean, onUpdate: (BaseModel) -> Unit, onError: (AbstractBaseHolder) -> Unit, onComplete: (ScopeBase) -> Unit) {
        BookUpdateHandler(this, { onError(it as AbstractBaseHolder) }, onComplete).invoke(book)
    }

    /** Writes the books into the user's rows when the storage has room for them. */
    override fun saveBooks(books: List<Book2>): Result<BookSizeChecker.SizeExceeded, BookSizeChecker.Accepted> {
        val size = books.sumOf { calculateRating(it) }
        if (size * 1024 * 1024 > GlobalState.getAvailableStorage()) return BookSizeChecker.SizeExceeded(size).asFailure()
        val name = userName()
        runTransaction(Unit) { db -> books.forEach { writeRow(db, it, name) } }
        synchronized(lock) { books.forEach { bookMap[it.bookId] = it } }
        bookMapChanged = true
        return BookSizeChecker.Accepted().asSuccess()
    }

    override fun removeBook(book: Book2): Boolean = synchronized(lock) { books().remove(book.bookId) != null }

    override fun deleteBook(book: Book2): Boolean {
        val deleted = runTransaction(0) { db -> db.delete("mybooks", "user_name = ? AND book_id = ?", arrayOf(userName(), book.bookId.toString())) } ?: 0
        removeBook(book)
        deleteBookFile(book)
        return deleted > 0
    }

    override fun getBooks(): List<Book2> = synchronized(lock) { books().values.filter { it.isActive } }

    fun allBooks(): List<Book2> = getBooks()

    override fun getBook(id: Int): Book2? = synchronized(lock) { books()[id] }

    fun findBook(id: Int): Book2? = getBook(id)

    fun getBookById(id: Int): Book2? = getBook(id)

    fun getMyBook(id: Int): Book2? = getBook(id)

    /** The books that decide the order of the store's categories. */
    fun getCategories(): List<Book2> = getBooks()

    /**
     * Asks the server where the book's file is and with which key; the book gets the answer and
     * onResult gets the book, the key, its stored (device-encrypted) form, the path and whether
     * the alternative edition is read.
     */
    override fun fetchBookFile(bookId: Int, chapterId: Int, format: (String, String) -> Any?, onResult: (Book2, String, String, String, Boolean) -> Any?) {
        val user = currentUser()
        val token = userManager.getUserToken()
        if (user == null || token == null) {
            format("-1", "Token not found")
            return
        }
        MyBookAPI.callBookDownloadStartMeb(token, bookId, chapterId, { response ->
            val book = applyDownloadResponse(bookId, response)
            val alter = book.isUsingAlter() == 1 && !response.alter_opt_key.isNullOrEmpty()
            val key = if (alter) response.alter_opt_key ?: "" else response.opt_key
            val path = if (alter) response.alter_book_path ?: response.book_path else response.book_path
            onResult(book, key, transformOptKey(this, key, user), path, alter)
        }, { code, message, _ ->
            format((code ?: -1).toString(), message)
        })
    }

    private fun applyDownloadResponse(bookId: Int, response: BookDownloadStartMebResponse): Book2 {
        val user = currentUser()
        val book = getBook(bookId) ?: Book2(bookId, response)
        book.setPageCount(response.page_count)
        book.setAlterPageCount(response.alter_page_count)
        book.bookPath = response.book_path
        if (user != null) {
            book.encodedOptKey = transformOptKey(this, response.opt_key, user)
            book.encodedOptKeyAlter = transformOptKey(this, response.alter_opt_key ?: "", user)
            runTransaction(Unit) { db ->
                db.execSQL(
                    "UPDATE mybooks SET page_count = ?, alter_page_count = ?, enc_optkey = ?, alter_enc_optkey = ?, download_date = ? WHERE user_name = ? AND book_id = ?",
                    arrayOf<Any?>(book.pageCount, book.alterPageCount, book.encodedOptKey, book.encodedOptKeyAlter, Clock.format(Clock.now()), user.getUsername(), bookId)
                )
            }
        }
        synchronized(lock) { books()[bookId] = book }
        return book
    }

    override fun updateBookInfo(id: Int, format: DisplayMode) {
        val book = getBook(id) ?: return
        book.setUsingAlter(if (format == DisplayMode.ALTER) 1 else 0)
        runTransaction(Unit) { db ->
            db.execSQL("UPDATE mybooks SET is_use_alter = ? WHERE user_name = ? AND book_id = ?", arrayOf<Any>(book.isUsingAlter(), userName(), id))
        }
    }

    override fun hasBook(id: Int): Boolean = synchronized(lock) { books()[id]?.isActive == true }

    fun containsBook(id: Int): Boolean = hasBook(id)
    fun isBookAvailable(id: Int): Boolean = hasBook(id)
    /** The buy screen's names: which version (main or alter) a book opens in, and the download size check. */
    fun setAlterType(id: Int, format: DisplayMode) = updateBookInfo(id, format)
    fun checkBookFiles(books: List<Book2>) = BookSizeChecker().checkDownloadSize(books)

    fun isBookOwned(id: Int): Boolean = hasBook(id)

    fun isOwned(id: Int): Boolean = hasBook(id)

    /** Owned outright: on the shelf and neither a sample nor a subscription's issue. */
    fun isBookPurchased(id: Int): Boolean = getBook(id)?.let { it.isActive && !it.isSample && it.subsId <= 0 } == true

    fun isAvailable(id: Int): Boolean = getBook(id)?.let { it.isActive && !isExpired(it.borrowExpiredDate) } == true

    override fun containsTitle(title: String): Boolean = getBooks().any { it.bookName == title }

    /** Loads one book's row into the map (after the server changed it). */
    override fun updateBookMapForBookId(id: Int, onSuccess: (Book2) -> Unit, onError: (Book2) -> Unit) {
        val name = userName()
        val book = runTransaction<Book2?>(null) { db -> readBooks(db, name, id).firstOrNull() }
        if (book == null) {
            onError(Book2(id))
            return
        }
        synchronized(lock) { books()[id] = book }
        onSuccess(book)
    }

    override fun recordReading(bookId: Int, chapterIndex: Int, pageIndex: Int, chapterTitle: String, timestamp: Date) {
        val book = getBook(bookId) ?: return
        book.currentPage = pageIndex
        book.currentChapterEpub = chapterIndex
        book.lastOpenDate = Clock.format(timestamp)
        runTransaction(Unit) { db ->
            db.execSQL(
                "UPDATE mybooks SET current_page = ?, current_chapter = ?, last_open_date = ? WHERE user_name = ? AND book_id = ?",
                arrayOf<Any>(pageIndex, chapterIndex, book.lastOpenDate, userName(), bookId)
            )
        }
        bookMapChanged = true
    }

    /** The chapter marks stored for the book ("index:title" entries of its bookmark column). */
    override fun getChapters(bookId: Int): List<PageCursor> {
        val stored = runTransaction<String?>(null) { db ->
            db.rawQuery("SELECT bookmark FROM mybooks WHERE user_name = ? AND book_id = ?", arrayOf(userName(), bookId.toString())).use {
                if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
            }
        } ?: return emptyList()
        val parts = stored.split(",").filter { it.isNotBlank() }
        return parts.map { PageCursor.parse(it, parts.size) }
    }

    override fun saveReadingPosition(bookId: Int, page: Int, chapter: Int, position: String?, timestamp: Date) {
        if (getBook(bookId) == null) return
        recordReading(bookId, chapter, page, "", timestamp)
        runTransaction(Unit) { db ->
            db.execSQL("UPDATE mybooks SET current_page_position = ? WHERE user_name = ? AND book_id = ?", arrayOf<Any?>(position, userName(), bookId))
        }
    }

    override fun updateLastRead(bookId: Int, chapterIndex: Int, timestamp: Date) {
        recordReading(bookId, 0, chapterIndex, "", timestamp ?: Clock.now())
    }

    /** A book being opened or downloaded is kept on the device's shelf: one put away (inactive) comes back to it. */
    override fun archiveBook(id: Int) {
        val book = getBook(id) ?: return
        if (!book.isActive) moveBook(listOf(book), MoveDestination.Unfiled, MoveDestination.Active, {}, {})
    }

    override fun observeBook(id: Int, update: (TableOfContents) -> Unit) {
        synchronized(lock) { bookObservers.getOrPut(id) { mutableListOf() } += update }
        getBook(id)?.toc?.let(update)
    }

    override fun hasPendingSync(): Boolean = syncFlag || bookMapChanged || collectionManager.hasPendingSync()

    override fun isSyncing(): Boolean = synchronized(lock) { syncCallbacks.isNotEmpty() }

    /** The book's folder holds its downloaded file. */
    override fun isDownloaded(book: Book2): Boolean = bookFolder(book.bookId)?.listFiles()?.isNotEmpty() == true

    fun isBookDownloaded(book: Book2): Boolean = isDownloaded(book)

    fun isBookDownloaded(bookId: Int): Boolean = getBook(bookId)?.let { isDownloaded(it) } == true

    private fun bookFolder(bookId: Int): File? {
        val userId = currentUser()?.getUserId() ?: return null
        return File(AppConfig.getAppDataDir() + userId + File.separator + bookId)
    }

    override fun isBookLocked(id: Int): Boolean = getBook(id)?.let { isExpired(it.borrowExpiredDate) } ?: true

    override fun isBookFavorite(id: Int): Boolean = isBookDownloaded(id)

    fun isFavorite(book: Book2): Boolean = isBookDownloaded(book.bookId)

    fun isInFavorites(book: Book2): Boolean = isFavorite(book)

    override fun isBookRead(book: Book2): Boolean = calculateProgress(book) >= 100.0

    override fun isBookDownloading(id: Int): Boolean = synchronized(lock) { id in downloadingBookIds } && ServiceLocator.downloadManager.getDownloader(id) != null

    override fun notifyDownloadStarted(bookId: Int) {
        synchronized(lock) { downloadingBookIds += bookId }
    }

    fun isBookBusy(bookId: Int): Boolean = synchronized(lock) { bookId in busyBookIds } || isBookDownloading(bookId)

    /** True when the date ("yyyy-MM-dd HH:mm:ss") is set and already past. */
    override fun isExpired(date: String?): Boolean {
        if (date.isNullOrBlank() || date.equals("NULL", true)) return false
        val parsed = Clock.parseDate(date.trim()) ?: return true
        return parsed.before(Clock.now())
    }

    override fun isBookIdValid(id: String): Boolean = isExpired(id)

    /** The book's size in MB, of the edition the reader opens. */
    override fun calculateRating(book: Book2): Double {
        val bytes = if (book.isUsingAlter() == 1 && book.alterBookFileSize > 0) book.alterBookFileSize else if (book.isSample) book.sampleFileSize else book.bookFileSize
        return bytes / (1024.0 * 1024.0)
    }

    /** How far the book has been read, in percent. */
    override fun calculateProgress(book: Book2): Double {
        val pages = if (book.pageCount > 0) book.pageCount else return 0.0
        return (book.currentPage * 100.0 / pages).coerceIn(0.0, 100.0)
    }

    fun readingProgress(book: Book2): Double = calculateProgress(book)

    /** The downloaded share of the book, in percent. */
    override fun measureBookSize(book: Book2): Double {
        if (isDownloaded(book)) return 100.0
        val total = calculateRating(book) * 1024 * 1024
        return if (total <= 0) 0.0 else (book.bytesDownloaded / total * 100).coerceIn(0.0, 100.0)
    }

    /** Stores the book's bookmarks as its bookmark column ("index:title" entries). */
    override fun updateBookmarks(id: Int, formatDate1: List<BookmarkInfo>) {
        val text = formatDate1.joinToString(",") { it.collectionName }
        runTransaction(Unit) { db ->
            db.execSQL("UPDATE mybooks SET bookmark = ? WHERE user_name = ? AND book_id = ?", arrayOf<Any>(text, userName(), id))
        }
    }

    /** Asks the server to start a download (blocking: not on the main thread). */
    override fun startDownload(id: Int): BookDownloadStartMebSyncResponse {
        val token = userManager.getUserToken() ?: return BookDownloadStartMebSyncResponse()
        val response = MyBookAPI.callBookDownloadStartMebSync(token, id, DOWNLOAD_TIMEOUT_MS) ?: return BookDownloadStartMebSyncResponse()
        val isNew = getBook(id) == null
        if (response.status.success) applyDownloadResponse(id, response)
        return BookDownloadStartMebSyncResponse(response, isNew)
    }

    fun callBookDownloadStartMebSync(id: Int): BookDownloadStartMebSyncResponse = startDownload(id)

    /** Downloads the book's file through the download manager, reporting progress and the end. */
    override fun downloadBook(bookId: Int, formatDate1: (Int, String) -> Unit, onResult: (Int, Int, Int) -> Unit) {
        val book = getBook(bookId) ?: return formatDate1(-1, "Book not found")
        notifyDownloadStarted(bookId)
        ServiceLocator.downloadManager.startDownload(book)
        onResult(0, 1, 0)
    }

    /** Starts the downloads; fails with the books that need Wi-Fi (too large for mobile data). */
    fun downloadBooks(books: List<Book2>): Result<BookSizeChecker.SizeExceeded, BookSizeChecker.Accepted> {
        val check = checkDownloadNetwork(books)
        if (check.isFailure) return check
        books.forEach { downloadBook(it.bookId, { _, _ -> }, { _, _, _ -> }) }
        return check
    }

    fun checkDownloadNetwork(books: List<Book2>): Result<BookSizeChecker.SizeExceeded, BookSizeChecker.Accepted> =
        BookSizeChecker(this, settingManager).checkDownloadSize(books)

    override fun reloadBooks(onSuccess: (String) -> Unit, onDone: () -> Unit) {
        refreshBooks()
        sync(true) { result -> result.onFail { onSuccess(it.toString()) }; onDone() }
    }

    override fun moveBook(books: List<Book2>, userId: MoveDestination, limit: MoveDestination, onSuccess: (String) -> Unit, onError: () -> Unit, formatDate1: (Book2) -> Unit) {
        val onBooksReady: (List<Int>) -> Unit = { ids -> books.filter { it.bookId in ids }.forEach(formatDate1) }
        BookMover(userManager, this, myCloudManager, collectionManager)
            .move(books, userId, limit, ResultFoldHandler(this, onSuccess, userId, limit, onError, onBooksReady))
    }

    fun moveBooks(books: List<Book2>, from: MoveDestination, to: MoveDestination, onError: (String) -> Unit, onDone: () -> Unit) =
        moveBook(books, from, to, onError, onDone)

    override fun clearLibrary(callback: () -> Unit) {
        clear()
        callback()
    }

    /** Forgets the user's books (logout): the map, the pending lists and the sync state. */
    fun clear() {
        synchronized(lock) {
            bookMap.clear()
            loadedFor = null
            pendingBooks.clear()
            busyBookIds.clear()
            downloadingBookIds.clear()
        }
        pendingSync = null
        initialSyncFlag = 0
        syncState = SyncState.IdleState
    }

    override fun release(onDone: () -> Unit) {
        cancelSync()
        clear()
        onDone()
    }

    override fun cancelSync() {
        val waiting = synchronized(lock) { (syncCallbacks + nextSyncCallbacks).also { syncCallbacks.clear(); nextSyncCallbacks.clear() } }
        waiting.forEach { it(ExecutionResult.Idle.asFailure()) }
        syncState = SyncState.IdleState
    }

    /** Puts the book back to its first page and forgets its downloaded file. */
    override fun resetBook(id: Int) {
        val book = getBook(id) ?: return
        book.currentPage = 0
        deleteBookFile(book)
        runTransaction(Unit) { db ->
            db.execSQL("UPDATE mybooks SET current_page = 0, download_date = NULL WHERE user_name = ? AND book_id = ?", arrayOf<Any>(userName(), id))
        }
    }

    override fun getBookState(id: Int): ContentFormat = getBook(id)?.let { ContentFormat.findByValue(it.fileType ?: "") } ?: ContentFormat.UNKNOWN

    fun stateOf(book: Book2): DownloadState? = when {
        isBookDownloading(book.bookId) -> DownloadState.RESUME
        isDownloaded(book) -> DownloadState.FINISH
        else -> null
    }

    fun isMigrating(): Boolean = ServiceLocator.migrationManager.isMigrating()

    /** Removes the book's downloaded files; true when there was a folder to remove. */
    fun deleteBookFile(book: Book2): Boolean {
        synchronized(lock) { downloadingBookIds -= book.bookId }
        val folder = bookFolder(book.bookId) ?: return false
        return folder.exists() && GlobalState.deleteDirectory(folder)
    }

    /** Drops the book's files and its reading state from the row. */
    fun deleteBookData(bookId: Int) {
        getBook(bookId)?.let { resetBook(it.bookId) }
    }

    /** Chooses which edition (main or alternative) of the book is read, by file type. */
    fun setFileVariant(bookId: Int, target: DisplayMode) = updateBookInfo(bookId, target)

    fun setFileVariant(bookId: Int, target: ContentFormat) {
        val book = getBook(bookId) ?: return
        updateBookInfo(bookId, if (ContentFormat.findByValue(book.alterFileType ?: "") == target) DisplayMode.ALTER else DisplayMode.MAIN)
    }

    /** Fetches the book's structure file (chapters and page map). */
    fun fetchStruct(token: String, bookId: Int, onSuccess: (String) -> Unit, onFail: (Int?, String, Throwable?) -> Unit) {
        MyBookAPI.callBookStructDownload(token, bookId, onSuccess, onFail)
    }

    /** Tells the server the book is opened (with its chosen edition); the callbacks get the answer. */
    fun updateBookOnServer(bookId: Int, onSuccess: (Int, String) -> Unit, onFail: (Int?, Int?, Int?) -> Unit) {
        val token = userManager.getUserToken() ?: return onFail(-1, null, null)
        synchronized(lock) { busyBookIds += bookId }
        MyBookAPI.userOpenBook(token, bookId, onFail = { code, _, _ ->
            synchronized(lock) { busyBookIds -= bookId }
            onFail(code, null, null)
        }) {
            synchronized(lock) { busyBookIds -= bookId }
            onSuccess(0, "")
        }
    }

    /** Fetches the opt-keys of the books and stores them (device-encrypted) in their rows. */
    fun refreshOptKeysFromServer(bookIds: List<Int>, callback: () -> Unit) {
        val user = currentUser() ?: return callback()
        val token = userManager.getUserToken() ?: return callback()
        MyBookAPI.userGetMultipleOptkey(token, bookIds, { _, _, _ -> callback() }, BooksLoadedListener(this, user, callback))
    }

    companion object {
        const val EXPIRED_DATE = "1970-01-01 00:00:00"
        private const val DOWNLOAD_TIMEOUT_MS = 60000

        private var instance: MyBookManager? = null

        @JvmStatic
        fun getInstance(): MyBookManager = instance ?: ServiceLocator.getMyBookManager()

        @JvmStatic
        fun findBookById(manager: MyBookManager, bookId: Int): Book2? = manager.getBook(bookId)

        /**
         * The stored form of a book key: the user's name and token with the key, encrypted with this
         * device's id, as the readers decrypt it. An absent key ("" or "null") stays empty.
         */
        @JvmStatic
        fun transformOptKey(manager: MyBookManager, optKey: String, user: User?): String {
            if (optKey.isEmpty() || optKey == "null" || user == null) return ""
            return try {
                CryptoUtil2.encrypt(GlobalState.getDeviceInfo(GlobalState.getAppContext()).toString(), user.getUsername() + user.getUserToken() + optKey)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /** The state of a book that was just updated: ready to read, or its file must be downloaded. */
        @JvmStatic
        fun toBookState(manager: MyBookManager, book: Book2): ScopeBase = if (manager.isDownloaded(book)) BookReadyToRead else BookDownloadRequired

        /** Reloads the rows the opt-key transaction wrote into the map. */
        @JvmStatic
        fun refreshOptKeys(manager: MyBookManager) {
            manager.refreshBooks()
        }
    }
}
