/*
 * Downloads every file of one book for the current user and reports progress, completion, failure
 * and cancellation to listeners. Starting calls check the borrow, then preparation either reuses
 * stored keys or asks MyBookAPI for download paths, which are saved to the database. A subclass's
 * file list is then queued. downloadNext pulls one descriptor at a time into a DownloadTask, and
 * each task's finish callback loops back into downloadNext. The queues, in-flight maps and state
 * are shared by these methods and guarded by @Synchronized. When both queues drain, preparation
 * runs once more to confirm nothing is left before the download is marked complete.
 */
package unnamed

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.belroto.meb.dataaccess.webservice.mybook.MyBookAPI
import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse
import com.belroto.meb.util.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.abs

/**
 * Base for per-format downloaders: subclasses supply buildDownloadList and may add extra files, a
 * media base URL or a custom storage path. The user defaults to the account manager's current user
 * and fails with a null-pointer exception if none is signed in.
 */
abstract class BaseDownloader(val book: Book2,
                              private var redownload: Boolean,
                              private var pauseOnMetered: Boolean,
                              val user: User = ServiceLocator.getAccountManager().getCurrentUser(false)!!) : Player {

    /**
     * Overall fraction in 0.0..1.0; only changes through setProgress, so listeners see the last
     * value that crossed the notify threshold.
     */
    private var progress = 0.0
    /**
     * Number of main files, set in synchronizeAndStart as queued plus already finished;
     * computeProgress compares it to finishedFileCount.
     */
    open var mainFileCount = 0
    /**
     * Number of extra files, queued plus finished; when above zero, extras take the last 20% of
     * progress.
     */
    open var extraFileCount = 0

    /**
     * Bytes of finished files plus bytes received so far by in-flight files, recomputed on each
     * progress update.
     */
    open var downloadedBytes: Long = 0L
    /**
     * Expected size from the book record, using the sample size for sample books; zero or less
     * switches progress to file counts.
     */
    val totalBytes: Long
    /**
     * Sum of downloadedSize over both finished lists, refreshed by updateCompletedBytes.
     */
    private var completedBytes: Long = 0L

    /**
     * Primary and spare path prefixes from the download-start response, stored after
     * ByteUtils.decode; a null baseUrl makes startDownloadIfNeeded ask the server.
     */
    private var baseUrl: String? = null
    private var spareBaseUrl: String? = null

    /**
     * Single per-file progress listener, held weakly; notifyFileProgress reports only to it.
     */
    private var progressListenerRef : WeakReference<ProgressCallback>? = null

    /**
     * Number of retries of the download-start request; reset() does not clear it, so the three
     * retries are shared by every preparation of this downloader.
     */
    private var retryCount = 0

    private val bookId: Int = book.bookId
    /**
     * Lifecycle state; isFinished, pause, start and downloadNext all branch on it.
     */
    private var state = TaskState.STARTING

    /**
     * Running tasks keyed by the same file key as inProgressFiles, so a finish callback can find
     * both the task and its descriptor.
     */
    private val activeDownloaders: MutableMap<String, DownloadTask> = HashMap()
    private val inProgressFiles: MutableMap<String, DownloadDescriptor> = HashMap()
    /**
     * Main queue; it is served before extraDownloadList, and failed files are put back at its
     * front.
     */
    val downloadList = LinkedList<DownloadDescriptor>()
    /**
     * Completed main files; a file that already exists on disk is added here without a network
     * request.
     */
    val finishedFiles = mutableListOf<DownloadDescriptor>()
    /**
     * Files that failed three times; a non-empty list turns the end of the queues into a failure
     * instead of a completion.
     */
    private val failedFiles = mutableListOf<DownloadDescriptor>()
    val extraDownloadList = LinkedList<DownloadDescriptor>()
    val finishedExtraFiles = LinkedList<DownloadDescriptor>()

    /**
     * Overridable count of finished main files, compared with mainFileCount to tell whether
     * progress is still in the main phase.
     */
    open val finishedFileCount: Int
        get() = finishedFiles.size

    init {
        totalBytes = (if (book.isSample) book.getUsingSampleFileSize() else book.getUsingBookFileSize()).toLong()
    }

    /**
     * Lifecycle listeners; every terminal notification clears this list.
     */
    private val listeners: MutableList<DownloadListener> = ArrayList()

    /**
     * Overall-progress listeners keyed by hashCode and held weakly; two listeners with equal hash
     * codes replace each other.
     */
    private val downloadProgressListeners: HashMap<Int, WeakReference<ProgressCallback>> = HashMap()

    open fun setProgress(progress: Double) {
        this.progress = progress
    }

    open fun setState(state: TaskState) {
        this.state = state
    }

    open fun setRedownload(redownload: Boolean) {
        this.redownload = redownload
    }

    /**
     * Appends the subclass's list to the main queue and, for example, counts 5 queued plus 2
     * already finished as 7 main files. When needsStructSetup holds, the extra files are queued
     * before startDownloadAfterSync runs.
     */
    @Synchronized
    private fun synchronizeAndStart(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        downloadList.addAll(buildDownloadList())
        mainFileCount = downloadList.size + finishedFiles.size
        if (needsStructSetup()) {
            queueExtraDownloads(
                {
                    startDownloadAfterSync(onSuccess, onFail)
                }, onFail)
        } else {
            startDownloadAfterSync(onSuccess, onFail)
        }
    }

    /**
     * Appends the extra-file list, recounts extras, then calls onSuccess straight away on the same
     * thread.
     */
    @Synchronized
    open fun queueExtraDownloads(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        val items = buildExtraDownloadList()
        extraDownloadList.addAll(items)
        extraFileCount = extraDownloadList.size + finishedExtraFiles.size
        onSuccess.invoke()
    }

    protected open fun buildExtraDownloadList(): List<DownloadDescriptor> = emptyList()

    /**
     * For thumbnails, the mediaBaseUrl path is used only when it exists and the book has a struct;
     * otherwise "media/" plus the filename is appended to the base. Other types append the
     * filename directly, so the base must already end with its separator.
     */
    protected fun buildFileUrl(book: Book2, baseUrl: String, a: DownloadDescriptor): String {
        return when (a.fileType) {
            FileType.Thumbnail -> {
                val path = mediaBaseUrl()
                val packUrl = if (path != null) PathUtil.appendPath(path, a.filename) else null
                if (packUrl != null && book.isHasStruct) {
                    packUrl
                } else {
                    baseUrl + "media/" + a.filename
                }
            }
            else -> baseUrl + a.filename
        }
    }

    protected open fun mediaBaseUrl(): String? = null

    /**
     * Stores the download paths from a successful start response, encrypts the option keys and
     * writes page counts, keys, chapter data and the download date to the mybooks and users tables
     * and to the cached MyBook.
     */
    private fun applyDownloadResponse(response: BookDownloadStartMebResponse) {
        // The alternate paths are used only when the book has an alternate version and it is the
        // one in use; in every other case the normal paths are used.
        if (book.isAlterAvailable) {
            if (book.isUsingAlter == Book2.BOOK_ALTER_TYPE_ALTER) {
                baseUrl = response.alter_book_path
                spareBaseUrl = response.alter_book_path_spare
            } else {
                baseUrl = response.book_path
                spareBaseUrl = response.book_path_spare
            }
        } else {
            baseUrl = response.book_path
            spareBaseUrl = response.book_path_spare
        }
        baseUrl = baseUrl?.let { ByteUtils.decode(it) }
        spareBaseUrl = spareBaseUrl?.let { ByteUtils.decode(it) }

        // encrypt
        var optKey: String? = null
        var optKeyAlter: String? = null
        val deviceInfo = GlobalVariables.getDeviceDescription(GlobalVariables.getGlobalContext()).toString()

        val upload_audio_chapter_list = response.audio_chapter_list?.let { AudioChapterUtil.toJson(it) }
        val downloadDate = DateFormatter.formatDateTime(DateFormatter.now())

        // An empty key or the text "null" means no key is sent, so optKey stays null and null is
        // written to the database. An encryption failure is only printed and also leaves null.
        if (!("" == response.opt_key || "null" == response.opt_key)) {
            val keyToEncrypt = user.username + user.userToken + response.opt_key
            try {
                optKey = CryptoUtil2.encrypt(deviceInfo, keyToEncrypt)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The alternate key is also checked for a real null, since its absence is not covered by
        // the string checks.
        if (!(response.alter_opt_key == null || "" == response.alter_opt_key || "null" == response.alter_opt_key)) {
            val keyToEncrypt = user.username + user.userToken + response.alter_opt_key
            try {
                optKeyAlter = CryptoUtil2.encrypt(deviceInfo, keyToEncrypt)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The in-memory user is updated as well as the users table, so later reads see the same
        // values without a reload.
        user.publicIpAddress = response.public_ip_address
        user.serverDatetime = response.server_datetime

        // Both updates run in one database callback; the book row is matched on user name and book
        // id, so other users' copies are not touched.
        DatabaseUtilKt.runOnDatabase { db ->
            db.execSQL("UPDATE mybooks SET\n"
                    + "                            page_count = ?,\n"
                    + "                            alter_page_count = ?,\n"
                    + "                            enc_optkey = ?,\n"
                    + "                            alter_enc_optkey = ?,\n"
                    + "                            audio_chapter_list = ?,\n"
                    + "                            epub_chapter_count = ?,\n"
                    + "                            download_date = ?\n"
                    + "                            WHERE user_name = ? AND book_id = ?", arrayOf<Any?>(
                    response.page_count,
                    response.alter_page_count,
                    optKey,
                    optKeyAlter,
                    upload_audio_chapter_list,
                    StringResources.toIntOrDefault(response.epub_chapter_count),
                    downloadDate,
                    user.username,
                    book.bookId))

            db.execSQL("UPDATE users SET public_ip_address = ?, public_ip_capture_datetime = ? WHERE user_name = ?",
                    arrayOf<Any?>(
                    StringResources.toStringOrDefault(response.public_ip_address),
                    StringResources.toStringOrDefault(response.server_datetime),
                    user.username))
        }

        // The cached record is updated too, so a later isDownloadReady check can find the stored
        // key and paths without asking the server again. bookPath is always taken from book_path,
        // even when the alternate paths were chosen.
        val myBook = ServiceLocator.getMyBookManager().getMyBook(book.bookId)
        if (myBook != null) {
            myBook.pageCount = response.page_count
            myBook.alterPageCount = response.alter_page_count
            myBook.encodedOptKey = optKey
            myBook.encodedOptKeyAlter = optKeyAlter
            myBook.bookPath = response.book_path
            myBook.audioChapterList = AudioChapterUtil.toJson(response.audio_chapter_list)
            myBook.chapterCountEpub = StringResources.toIntOrDefault(response.epub_chapter_count)
            myBook.downloadDate = downloadDate
        }
    }

    /**
     * Deletes the book's folder under the app root and the matching meb/<folder>/<bookId> folder
     * on external storage, then resets the book's loaded-file flags. It reports true only if
     * neither folder still exists.
     */
    fun removeFolderAsync(folderName: String, book: Book2, callback: (Boolean) -> Unit) = GlobalScope.launch(Dispatchers.Main) {
        val mebFolder = File(AppConfig.mebRootPath + folderName + File.separator + book.bookId)

        if (mebFolder.isDirectory) {
            GlobalVariables.deleteFolder(mebFolder)
        }

        // remove book folder in sd card
        var sdCardBookFolder: DocumentFile? = null
        // A failed lookup is logged and leaves sdCardBookFolder null, which is then counted as
        // already deleted.
        try {
            val externalRoot = DocumentFile.fromFile(File(FileUtil.getExternalStoragePath()))
            val mebFolder = externalRoot.findFile("meb")
            if (mebFolder != null) {
                val userFolder = mebFolder.findFile(folderName)
                if (userFolder != null) {
                    sdCardBookFolder = userFolder.findFile("" + book.bookId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logException(("BaseDownloader#${hashCode()} redownload error getting sdCardBookFolder null uri"), e)
        }

        sdCardBookFolder?.delete()

        val mebFolderDeleted = !mebFolder.exists()
        // When no external folder was found, the null check yields false, so this part counts as
        // deleted.
        val sdCardBookFolderDeleted = !(sdCardBookFolder?.exists() ?: false)

        book.updateLoadedFileCount()
        book.isAllMediaFileDownloaded = false

        callback(mebFolderDeleted && sdCardBookFolderDeleted)
    }

    /*
    prepare
    */
    private fun prepareDownload() {
        // Clears earlier failures so the end of a new run does not report old ones. Success starts
        // the queue loop on Main and sends the started event; failure reports the error and sets
        // FAILED. The starting event goes out right away, before preparation finishes.
        failedFiles.clear()
        prepareDownloadAsync(
            {
                GlobalScope.launch(Dispatchers.Main) {
                    downloadNext()
                }
                notifyDownloadStarted()
            },
            {
                code, error_msg ->
                notifyDownloadFailed(code, error_msg)
            })
        notifyDownloadStarting()
    }

    /**
     * Runs on Main. When the book already holds the keys it needs, the queues are filled at once;
     * otherwise the server is asked first and the queues are filled only after it answers.
     */
    fun prepareDownloadAsync(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        GlobalVariables.logDebug("Downloader" + hashCode() + " prepare download: " + book.bookName +
                " bookId: " + book.bookId)
        GlobalScope.launch(Dispatchers.Main) {
            // Audio books need their chapter list, path and encoded key. Any other format, and a
            // book whose type is unknown, needs only the key in use.
            val isDownloadReady = isDownloadReady(book)
            if (isDownloadReady) {
                synchronizeAndStart(onSuccess, onFail)
            }
            else {
                requestBookDownloadStart({
                    synchronizeAndStart(onSuccess, onFail)
                },
                    {
                            errorCode, error_msg ->
                        onFail(errorCode, error_msg)
                    })
            }
        }
    }

    protected open fun getCustomStoragePath(): String? = null

    /**
     * A custom storage path is used only for TouchObjectFile entries of struct books; everything
     * else goes to root + username + separator + the book's folder name.
     */
    protected fun resolveLocalFolder(user: User, book: Book2, a: DownloadDescriptor): String {
        val custom = getCustomStoragePath()
        if (custom != null) {
            val isTouch = a.fileType == FileType.TouchObjectFile
            val shouldUseCustom = if (book.isHasStruct) isTouch else false
            if (shouldUseCustom) {
                return custom
            }
        }
        return GlobalVariables.getRootDir() + user.username +
                File.separator + book.bookFolderName
    }

    /**
     * Tells whether the stored book data already allows downloading without a new start request.
     */
    private fun isDownloadReady(pa: Book2): Boolean {
        val saver = pa.fileType?.let { ContentFormat.findByValue(it) }
        if (saver != null) {
            val isDownloadReady: Boolean
            when (saver) {
                ContentFormat.AUDIO -> {
                    isDownloadReady = pa.audioChapterList != null
                            && pa.bookPath != null
                            && pa.encodedOptKey != null
                }
                else -> isDownloadReady = pa.usingEncodedOptKey != null
            }
            return isDownloadReady
        } else {
            return pa.usingEncodedOptKey != null
        }
    }

    /**
     * Asks the server for download paths and keys with a 15000 timeout. A successful status
     * applies the response before onSuccess; an unsuccessful status fails at once without a retry.
     */
    private fun requestBookDownloadStart(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        // With no network it fails at once with -99 and does not retry.
        if (!NetworkUtil.isNetworkAvailable) {
            onFail(-99, "No internet connection")
            return
        }

        val token = ServiceLocator.getAccountManager().getUserToken()
        if (token != null) {
            // Without an access token the preparation fails through onFail with the local error
            // code.
            MyBookAPI.callBookDownloadStartMeb(token, book.bookId, 15000, {
                response ->
                val status = response.status
                if (status.success) {
                    applyDownloadResponse(response)
                    onSuccess()
                } else {
                    onFail(status.errorCode, status.description)
                }
            },
            {
                // Only transport errors are retried; a missing code becomes -99.
                code, error_msg, throwable ->
                retryBookDownloadStart(code ?: -99, error_msg, onSuccess, onFail)
            })
        } else {
            onFail(-99, "No access token")
        }
    }

    /**
     * Retries after 3 seconds on Main while fewer than three retries have been made; the fourth
     * failure passes the last error to onFail.
     */
    private fun retryBookDownloadStart(errorCode: Int, errorMsg: String, onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        if (retryCount < 3) {
            retryCount += 1
            GlobalScope.launch(Dispatchers.Main) {
                delay(3000)
                GlobalVariables.logDebug("Downloader" + hashCode() + " retry BookDownloadStart call - count " + retryCount + " ")
                requestBookDownloadStart(onSuccess, onFail)
            }
        }
        else {
            onFail(errorCode, errorMsg)
        }
    }

    /**
     * Computes the overall fraction. For example, with totalBytes 1000, 500 downloaded and 4
     * extras while main files remain, it gives 0.8 × 0.5 = 0.4; after the main files finish with 2
     * of 4 extras done, it gives 0.8 + 0.2 × 0.5 = 0.9.
     */
    private fun computeProgress(): Double {
        val progress = when {
            totalBytes > 0L -> {
                // Main files count for 80% of the progress, extra files for the rest
                val ratio = if (extraFileCount > 0) {
                    when {
                        // This phase is decided by the count of finished main files, not by bytes,
                        // so a larger totalBytes can hold the main phase below 0.8.
                        finishedFileCount < mainFileCount -> 0.8 * (downloadedBytes.toDouble() / totalBytes.toDouble())
                        else -> 0.8 + (1.0 - 0.8) * (finishedExtraFiles.size.toDouble() / extraFileCount.toDouble())
                    }
                } else {
                    downloadedBytes.toDouble() / totalBytes.toDouble()
                }
                // Capped because downloadedBytes can exceed the expected size from the book
                // record.
                ratio.coerceAtMost(1.0)
            }
            else -> {
                // Fall back to file counts when the total size is unknown
                val totalFiles = finishedFiles.size + activeDownloaders.size + downloadList.size + extraDownloadList.size + finishedExtraFiles.size
                // For example, 3 finished, 1 active, 4 queued and 2 extras queued give 3 / 10 =
                // 0.3.
                if (totalFiles > 0) {
                    (finishedFiles.size + finishedExtraFiles.size).toDouble() / totalFiles.toDouble()
                } else {
                    // With no size and no files known, the current value is kept.
                    getProgress()
                }
            }
        }
        return progress
    }

    /**
     * Listeners are notified only when progress moves by more than 0.01 or when skipCheck is set;
     * a move from 0.400 to 0.405 with skipCheck false is stored nowhere and sends nothing.
     */
    fun updateDownloadProgress(skipCheck: Boolean) {
        // Files whose size is still -1 add nothing through sumFileSizes.
        downloadedBytes = completedBytes + sumFileSizes(inProgressFiles.values.toList())
        val currProgress = computeProgress()
        if (abs(getProgress() - currProgress) > 0.01 || skipCheck) {
            setProgress(currProgress)
            notifyDownloadProgress()
        }
    }

    /**
     * Takes one descriptor, main queue first, and either marks it done because the file is already
     * on disk or starts a DownloadTask for it on Main. It returns without doing anything once the
     * state is terminal.
     */
    @Synchronized
    private fun downloadNextFile() {
        if (this.isFinished()) return

        if (downloadList.size > 0 || extraDownloadList.size > 0) {
            val queueName: String
            val file = if (downloadList.size > 0) {
                queueName = "mainQueue"
                downloadList.removeFirst()
            } else {
                queueName = "extraQueue"
                extraDownloadList.removeFirst()
            }

            // For thumbnails, the base passed to buildFileUrl is the image cache path. Other files
            // alternate by their retry count: odd counts use the spare path when there is one, so
            // retry 1 goes to the spare and retries 0 and 2 go to the primary.
            val url = when (file.fileType) {
                FileType.Thumbnail -> {
                    ImageLoader.getLocalCachePath(Uri.withAppendedPath(Uri.parse(book.getThumbnailPath()), "large.gif").toString(),
                            ImageLoader.ImageCacheTypes.STORE_THUMBNAIL_CACHE, book.bookId.toString(), "large", book.thumbnailEdition.toString())
                }
                else -> { (if(spareBaseUrl != null && file.retryCount % 2 != 0) spareBaseUrl else baseUrl) ?: "" }
            }

            // Gives keys such as "mainQueue/42:3-a.bin" for book 42, pack 3; the prefix later
            // tells the finish callback which finished list to use.
            val fileKey = buildFileKey(file, queueName)
            val fullUrl = buildFileUrl(book, url, file)
            val localFolder = when (file.fileType) {
                FileType.Thumbnail -> ThumbnailUtil.getStoreFolder("large")
                else -> resolveLocalFolder(user, book, file)
            }
            val localPath = "$localFolder/${file.localFilename}"
            val localFile = File(localPath)

            // An existing local file is counted as finished at its current length, and the loop
            // moves on without any network access.
            if (localFile.exists()) {
                this.finishedFiles.add(file)
                GlobalScope.launch(Dispatchers.Main) {
                    onFileDownloaded(file, localFile.length())
                    downloadNext()
                }
            } else if (!inProgressFiles.containsKey(fileKey)) {
                // When the key is already in flight, the descriptor is taken off the queue and is
                // not queued again.
                inProgressFiles.put(fileKey, file)
                GlobalScope.launch(Dispatchers.Main) {
                    val folder = File(localFolder)
                    if (!folder.exists()) {
                        folder.mkdirs()
                    }
                    // Thumbnails get the task's thumbnail flag; every task reports back through
                    // downloadCallback with its file key.
                    val rb = DownloadTask(fileKey, localPath, file.fileType == FileType.Thumbnail, downloadCallback)
                    rb.setDownloadTimeout(60000)
                    // The task is registered before execute so a fast finish callback can find it
                    // by key.
                    activeDownloaders.put(fileKey, rb)
                    rb.execute(fullUrl)
                    notifyPackStarted((file.packNo))
                }
            }
        }
    }

    /**
     * Drives the queue loop, called at start, after each file and after start(). With empty
     * queues, any failed file ends the run as failed. Otherwise preparation runs again; if the
     * rebuilt queues are still empty the download completes, and if not the loop continues.
     */
    @Synchronized
    fun downloadNext() {
        when {
            downloadList.isEmpty() && extraDownloadList.isEmpty() -> {
                if (failedFiles.isNotEmpty()) {
                    notifyDownloadFailed(-99, "Failed to download ${failedFiles.size} file(s)")
                } else {
                    prepareDownloadAsync({
                        GlobalScope.launch(Dispatchers.Main) {
                            if (downloadList.isEmpty() && extraDownloadList.isEmpty()) {
                                onAllDownloadsFinished()
                            } else {
                                downloadNext()
                            }
                        }
                    }, { code, error_msg ->
                        notifyDownloadFailed(code, error_msg)
                    })
                }
            }
            else -> {
                // With no network, or with the Wi-Fi-only flag set and a mobile connection, the
                // download pauses; pause only changes a RUNNING state, and the branch below then
                // puts in-flight files back in the queue.
                if (!NetworkUtil.isNetworkAvailable || (this.isLoading() && NetworkUtil.isMobileConnected)) {
                    pause()
                }
                // A cancel requested without file removal is acted on here, on the next pass
                // through the loop.
                when (getState()) {
                    TaskState.CANCELED -> cancelAllDownloads()
                    TaskState.PAUSED -> requeueInProgressFiles()
                    else -> downloadNextFile()
                }
            }
        }
    }

    // Forwards the download tasks' progress and completion events
    private val downloadCallback = object : DownloadTask.DownloadCallback {
        // Converts task progress into per-file updates; the task's percent value is not used.
        override fun onProgress(connectionKey: String, percent: Int, downloaded: Long, total: Long) {
            onDownloadFileProgress(connectionKey, downloaded, total)
        }

        // The task's data string is not used; only the key and the success flag go on.
        override fun onFinished(connectionKey: String, success: Boolean, data: String?) {
            onDownloadFileTaskFinished(connectionKey, success)
        }
    }

    // callback for download file finishes
    @Synchronized
    private fun onDownloadFileTaskFinished(queueKey: String, success: Boolean) {
        // The descriptor is read before removal so both branches can still use it.
        val downloader = inProgressFiles[queueKey]
        if (success) {
            inProgressFiles.remove(queueKey)
            val rb = activeDownloaders.remove(queueKey)
            if (downloader != null) {
                // The key prefix set in buildFileKey decides whether the file counts as main or
                // extra.
                if (queueKey.startsWith("extraQueue")) {
                    finishedExtraFiles.add(downloader)
                } else {
                    finishedFiles.add(downloader)
                }
                // The byte count comes from the task, or 0 if it is already gone, and becomes the
                // file's final size.
                onFileDownloaded(downloader, rb?.getBytesDownloaded() ?: 0L)
            }
            // Launched rather than called directly so the next step runs after this synchronized
            // callback returns.
            GlobalScope.launch(Dispatchers.Main) {
                downloadNext()
            }
        } else {
            // failed download
            inProgressFiles.remove(queueKey)
            activeDownloaders.remove(queueKey)
            if (downloader != null) {
                // Failures 1 and 2 put the file back at the front of the main queue; the third
                // goes to failedFiles and is not tried again in this run.
                downloader.retryCount = downloader.retryCount + 1
                if (downloader.retryCount < 3) {
                    GlobalVariables.logDebug("Downloader" + hashCode(), "retry failed download - filename: " + downloader.filename + ", count: " + downloader.retryCount + " ")
                    // Extra files that fail are requeued on the main queue too, and will finish
                    // with a mainQueue key.
                    downloadList.addFirst(downloader)
                    // Forced so the byte count that dropped with the in-flight entry is shown
                    // right away.
                    updateDownloadProgress(true)
                } else {
                    failedFiles.add(downloader)
                }
            }
            // Waits 5 seconds before the next attempt, whether or not a retry was queued.
            GlobalScope.launch(Dispatchers.Main) {
                delay(5000)
                downloadNext()
            }
        }
    }

    /**
     * Updates the in-flight descriptor's sizes, and recomputes overall progress only when the byte
     * count has changed.
     */
    private fun onDownloadFileProgress(key: String, downloaded: Long, total: Long) {
        val downloader = inProgressFiles[key]
        if (downloader != null) {
            downloader.totalSize = total
            val hasChanged = downloader.downloadedSize != downloaded
            if (hasChanged) {
                downloader.downloadedSize = downloaded
                updateDownloadProgress(false)
            }
            // Per-file progress is sent even when the bytes are unchanged, since the total may
            // have been updated.
            notifyFileProgress(downloader.packNo, downloader.downloadedSize, downloader.totalSize)
        }
    }

    /**
     * Sets both sizes to the final byte count, rebuilds completedBytes and forces a progress
     * notice; TouchObjectFile entries are only logged and send no pack-completed event.
     */
    @Synchronized
    private fun onFileDownloaded(file: DownloadDescriptor, downloadedBytes: Long) {
        file.downloadedSize = downloadedBytes
        file.totalSize = downloadedBytes
        updateCompletedBytes()
        updateDownloadProgress(true)
        when (file.fileType) {
            FileType.TouchObjectFile -> GlobalVariables.log("BaseDownloader fileDownloaded TouchObjectFile " + file.filename + " pack " + file.packNo)
            else -> notifyPackCompleted(file.packNo)
        }
    }

    /**
     * Adds only positive sizes, so the -1 sentinel for unknown sizes never lowers the sum.
     */
    private fun sumFileSizes(files: List<DownloadDescriptor>): Long {
        var sum = 0L
        files.filter { it.downloadedSize > 0 }.forEach { sum += it.downloadedSize }
        return sum
    }

    /**
     * Marks the run complete at 1.0 and records the download date on the book and in mybooks, then
     * notifies and clears the listeners.
     */
    open fun onAllDownloadsFinished() {
        setProgress(1.0)
        setState(TaskState.COMPLETED)
        // Uses DateFormats here, while applyDownloadResponse uses DateFormatter for the same
        // column.
        val date = DateFormats.getDateFormat().format(DateFormatter.now())
        book.downloadDate = date
        DatabaseUtilKt.runOnDatabase {
            db ->
            db.execSQL("UPDATE mybooks SET download_date  = ? WHERE user_name = ? AND book_id = ?",
                    arrayOf<Any?>(date, user.username, book.bookId))
        }
        notifyDownloadFinished()
    }

    /**
     * Stops the running tasks and empties the main queue; the extra queue and the in-flight map
     * are left as they are.
     */
    private fun cancelAllDownloads() {
        cancelActiveDownloaders()
        downloadList.clear()
        notifyDownloadCanceled()
    }

    /**
     * Iterates a copy, so a task that calls back during cancelDownload cannot change the map while
     * it is being walked.
     */
    private fun cancelActiveDownloaders() {
        activeDownloaders.values.toList().forEach { it.cancelDownload() }
    }

    /**
     * Used while paused: stops the tasks and puts their descriptors back at the front of the main
     * queue, so start() resumes them first. Their order comes from HashMap iteration.
     */
    private fun requeueInProgressFiles() {
        cancelActiveDownloaders()
        activeDownloaders.clear()
        inProgressFiles.values.toList().forEach { downloadList.addFirst(it) }
        inProgressFiles.clear()
        notifyPackQueued()
    }

    /**
     * Also copies the finished main count to the book and marks all media downloaded once the
     * extra queue is empty.
     */
    fun updateCompletedBytes() {
        completedBytes = sumFileSizes(finishedFiles) + sumFileSizes(finishedExtraFiles.toList())
        book.loadedFileCount = finishedFiles.size
        book.isAllMediaFileDownloaded = extraDownloadList.size <= 0
    }

    fun isBorrowValid(): Boolean {
        return !ServiceLocator.getMyBookManager().isExpired(book.borrowExpiredDate)
    }

    /**
     * Combines the queue name, book id, pack number and filename, so the same file in the two
     * queues gets two different keys.
     */
    private fun buildFileKey(file: DownloadDescriptor, queueName: String): String {
        return queueName + "/" + getCurrentIndex() + ":" + file.packNo + "-" + file.filename
    }

    /**
     * Refreshes byte totals and forces a progress notice before deciding whether the download
     * paths are still needed.
     */
    private fun startDownloadAfterSync(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        updateCompletedBytes()
        updateDownloadProgress(true)
        startDownloadIfNeeded(onSuccess, onFail)
    }

    // Requests the download paths first when they are not known yet
    private fun startDownloadIfNeeded(onSuccess: CommonVoidCallback, onFail: CommonConnectionErrorCallback) {
        // The server is asked only when there is something to fetch and no path is known; with
        // both queues empty this succeeds at once.
        if (baseUrl == null && (downloadList.size != 0 || extraDownloadList.size != 0)) {
            requestBookDownloadStart(onSuccess, onFail)
        }
        else {
            onSuccess()
        }
    }

    /*
    * abstract functions
    */
    protected abstract fun buildDownloadList(): List<DownloadDescriptor>

    /** The name of the book's struct file, for downloaders of books that have one. */
    open fun getStructName(): String? = null

    /**
     * Extra files are needed for struct books on colour screens, and for audio books whose large
     * store thumbnail is missing.
     */
    private fun needsStructSetup(): Boolean {
        val hasStruct = book.isHasStruct
        val isAudio = book.isAudio
        return when {
            hasStruct && AppConfig.isColorScreen -> true
            isAudio && !book.isStoreLargeThumbnailExist() -> true
            else -> return false
        }
    }

    /* player */
    override fun getCurrentIndex(): Int = bookId
    /**
     * The current index reported to callers is the book id.
     */
    override fun getState(): TaskState = state
    /**
     * The states that can still make progress return false and the terminal ones return true; any
     * other state counts as finished while files are in flight.
     */
    override fun isFinished(): Boolean = when (getState()) {
        TaskState.STARTING, TaskState.RUNNING, TaskState.PAUSED -> false
        TaskState.COMPLETED, TaskState.FAILED, TaskState.CANCELED -> true
        else -> inProgressFiles.isNotEmpty()
    }
    override fun isPaused(): Boolean = TaskState.PAUSED == getState()
    /**
     * Both of these report constructor flags as they are: isLoading returns pauseOnMetered and
     * isPlaying returns redownload.
     */
    override fun isLoading(): Boolean = pauseOnMetered
    override fun isPlaying(): Boolean = redownload
    @Synchronized
    override fun isReady(): Boolean = finishedFiles.isNotEmpty()
    /**
     * Returns to STARTING with empty main, in-flight and finished lists; the extra queue, finished
     * extras, extra count and retry counter keep their values.
     */
    @Synchronized
    override fun reset() {
        setState(TaskState.STARTING)
        activeDownloaders.clear()
        downloadList.clear()
        inProgressFiles.clear()
        finishedFiles.clear()
        failedFiles.clear()
        setProgress(0.0)
        mainFileCount = 0
        completedBytes = 0L
        downloadedBytes = 0L
    }
    /**
     * Only a RUNNING download can pause; any other state is left unchanged.
     */
    @Synchronized
    override fun pause() {
        if (TaskState.RUNNING == getState()) {
            setState(TaskState.PAUSED)
        }
    }
    /**
     * Resumes only from PAUSED, and restarts the loop, which then picks up the requeued in-flight
     * files.
     */
    override fun start() {
        if (TaskState.PAUSED == getState()) {
            setState(TaskState.RUNNING)
            downloadNext()
        }
    }
    override fun getProgress(): Double = progress
    /**
     * Begins a normal download: RUNNING is set before the borrow check, so a refusal moves from
     * RUNNING to FAILED.
     */
    override fun release() {
        setState(TaskState.RUNNING)
        if (isBorrowValid()) prepareDownload()
        else notifyDownloadFailed(-99, "You don't have permission to download this.")
    }
    /**
     * Redownload path: the borrow is checked, the user's folder for this book is deleted, and
     * preparation starts only if the deletion succeeded.
     */
    override fun resume() {
        setState(TaskState.RUNNING)
        if(!isBorrowValid()) {
            notifyDownloadFailed(-99, "You don't have permission to download this.")
            return
        }
        val username = user.username
        removeFolderAsync(username, book) { deleteResult ->
            if (deleteResult) {
                setRedownload(false)
                prepareDownload()
            } else {
                notifyDownloadFailed(-99, "Unable to remove existing folder.")
            }
        }
    }
    /**
     * Always sets CANCELED; the tasks are stopped at once only when removeFiles is true, and
     * otherwise on the next downloadNext.
     */
    @Synchronized
    override fun cancel(removeFiles: Boolean) {
        GlobalVariables.logDebug("Downloader" + hashCode(), "cancel " + book.bookName + " " + removeFiles)
        setState(TaskState.CANCELED)
        if (removeFiles) {
            cancelAllDownloads()
        }
    }
    // Moves the files queued before the given pack to the end of the queue
    @Synchronized
    override fun seekTo(packNo: Int) {
        // For example, a queue with packs 1, 2, 3 and a seek to 2 gives 2, 3, 1. If the pack is
        // not queued, every file is moved and then added back in the same order.
        val skipped = LinkedList<DownloadDescriptor>()
        while (downloadList.size > 0 && downloadList.first.packNo != packNo) {
            skipped.add(downloadList.removeFirst())
        }
        downloadList.addAll(skipped)
    }
    // progress listener
    @Synchronized
    override fun addProgressListener(listener: DownloadListener) {
        // Lifecycle listeners are kept until a finished, failed or canceled event clears them.
        listeners.add(listener)
    }

    @Synchronized
    override fun removeProgressListener(listener: DownloadListener) {
        listeners.remove(listener)
    }

    /**
     * Sets the Wi-Fi-only flag that downloadNext checks against mobile connections.
     */
    override fun setMuted(muted: Boolean) {
        pauseOnMetered = muted
    }

    override val isWifiOnly: Boolean
        get() = pauseOnMetered

    // download progress
    override fun addStateListener(listener: ProgressCallback?) {
        // Setting the same listener again does nothing; null removes the current one.
        val prevListener = progressListenerRef
        if (prevListener?.get() == listener) return
        progressListenerRef = listener?.let {  WeakReference(it) }
    }

    @Synchronized
    override fun removeStateListener(progressListener: ProgressCallback) {
        // Removes the listener from both the hash-keyed map and the single-slot reference.
        downloadProgressListeners.remove(progressListener.hashCode())
        if (progressListenerRef?.get() == progressListener) progressListenerRef = null
    }

    @Synchronized
    override fun addErrorListener(progressListener: ProgressCallback) {
        // Registers an overall-progress listener; notifyDownloadProgress sends to it.
        downloadProgressListeners[progressListener.hashCode()] = WeakReference(progressListener)
    }

    @Synchronized
    private fun notifyDownloadFinished() {
        GlobalVariables.logDebug("Downloader" + hashCode(), "notifyDownloadFinished " + book.bookName)
        this.notifyListeners { it.onDownloadFinished(this) }
        // After a terminal event every listener is dropped, so callers must register again for the
        // next run.
        listeners.clear()
        downloadProgressListeners.clear()
    }

    /**
     * Iterates a copy, so a listener that removes itself during the callback does not disturb the
     * loop.
     */
    private fun notifyListeners(task: (DownloadListener) -> Unit) {
        listeners.toList().forEach { task(it) }
    }

    @Synchronized
    private fun notifyDownloadStarting() {
        GlobalVariables.logDebug("Downloader" + hashCode(), "notifyDownloadStarting " + book.bookName)
        this.notifyListeners { it.onDownloadStarting(this) }
    }

    @Synchronized
    private fun notifyDownloadProgress() {
        // Listeners that have been garbage-collected are pruned here; live ones are called on
        // Dispatchers.Default, not on the caller's thread.
        val hashes = downloadProgressListeners.keys.toList()
        for (hash in hashes) {
            val ref = downloadProgressListeners[hash]
            val listener = ref?.get()
            if (listener == null) {
                downloadProgressListeners.remove(hash)
            } else {
                GlobalScope.launch(Dispatchers.Default) {
                    listener.onProgressChanged(this@BaseDownloader, getProgress())
                }
            }
        }
    }

    @Synchronized
    private fun notifyDownloadStarted() {
        GlobalVariables.logDebug("Downloader" + hashCode(), "notifyDownloadStarted " + book.bookName)
        this.notifyListeners { it.onDownloadStarted(this) }
    }

    @Synchronized
    private fun notifyFileProgress(packNo: Int, downloaded: Long, total: Long) {
        // An unknown or zero total is skipped, which avoids dividing by zero.
        if (total <= 0) {
            return
        }
        val progress = downloaded.toDouble() / total.toDouble()
        progressListenerRef?.get()?.onProgressChanged(this, progress)
    }

    @Synchronized
    private fun notifyPackCompleted(packNo: Int) {
        this.notifyListeners { it.onPackCompleted(this, packNo) }
    }

    @Synchronized
    private fun notifyPackStarted(packNo: Int) {
        this.notifyListeners { it.onPackStarted(this, packNo) }
    }

    @Synchronized
    private fun notifyPackQueued() {
        this.notifyListeners { it.onPackQueued(this) }
    }

    /**
     * Sets FAILED before notifying, so listeners see the final state; a later downloadNextFile
     * then returns at once through isFinished.
     */
    @Synchronized
    private fun notifyDownloadFailed(errorCode: Int, errorMessage: String) {
        GlobalVariables.logDebug("Downloader" + hashCode(), "download failed: " + book.bookName + " error_code: " + errorCode + " error_msg: " + errorMessage)
        setState(TaskState.FAILED)
        this.notifyListeners { it.onDownloadFailed(this, errorCode, errorMessage) }
        listeners.clear()
        downloadProgressListeners.clear()
    }

    @Synchronized
    private fun notifyDownloadCanceled() {
        GlobalVariables.logDebug("Downloader" + hashCode(), "notifyDownloadCanceled " + book.bookName)
        this.notifyListeners { it.onDownloadCanceled(this) }
        listeners.clear()
        downloadProgressListeners.clear()
    }

    /**
     * One file to fetch. Equality uses only the four constructor values, so the retry count and
     * sizes do not affect matching.
     */
    data class DownloadDescriptor(
            val filename: String,
            val localFilename: String,
            val packNo: Int,
            val fileType: FileType) {
        /**
         * Counts failed attempts; the odd or even value picks the spare or primary path, and three
         * failures end the retries.
         */
        var retryCount = 0
        /**
         * -1 means unknown. Both sizes are set by the task's progress callbacks and made equal
         * when the file finishes.
         */
        var totalSize: Long = -1
        var downloadedSize: Long = -1
    }

    /**
     * Kinds of file; Thumbnail and TouchObjectFile change the path, URL and notice handling, and
     * the others are handled alike.
     */
    enum class FileType {
        MebFile,
        TouchObjectFile,
        MPubFile,
        AudioFile,
        Thumbnail
    }
}
