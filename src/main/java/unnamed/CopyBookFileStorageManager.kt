/*
 * Moves book files from an old storage folder to a new one, either copying each file (up to three
 * tries) or just deleting it, and keeps a queue of pending entries whose size drives a percent
 * that is posted as CountHolder events and sent to progressListener. The shared state field gates
 * the work: startCopyBook runs only in FINISH or RESUME, copyFiles sets COPYING, and setState or
 * pauseMigrate set PAUSE, which the copy loop checks before each entry. A pause with an index
 * resumes that one item through resumeCopyFiles and then the rest of the queue, while
 * resumeMigrate restarts a bare pause. The chosen action and item id are saved in PatchStore and
 * read back into storageState by startMigrate.
 */
package unnamed

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.launch
import java.io.File

internal class CopyBookFileStorageManager : MigrationManager {

    /**
     * Set by setState and called once resumeCopyFiles has handled the paused item, whether its
     * copy succeeded or not.
     */
    private var pendingSuccessListener: CompletionCallback? = null

    /**
     * Stays null until startMigrate finds a saved record, so until then getMigrateInfo gives NONE
     * and getMigrateId gives an empty string.
     */
    private var storageState: ParsedStatus? = null

    /**
     * Starts at FINISH so the first startCopyBook call is accepted.
     */
    private var state: DownloadState = DownloadState.FINISH

    /**
     * Filled only when a file fails all three copy attempts and its parent folder name is a known
     * book id; posted as CopiedBooksEvent and cleared when a startCopyBook run completes.
     */
    private val copiedBookNames = mutableListOf<String>()

    private var progressListener: IndexChangeListener? = null

    /**
     * When set, the pause handler in startCopyBook resumes this item first; when null, a pause
     * waits for resumeMigrate.
     */
    private var pauseIndex: Int? = null


    /**
     * The copy loop sees PAUSE only before its next entry, so the entry in progress still
     * finishes.
     */
    override fun setState(index: Int, onSuccess: CompletionCallback) {
        pauseIndex = index
        state = DownloadState.PAUSE
        pendingSuccessListener = onSuccess
    }

    /**
     * Replaced whole on each change rather than edited in place, so the snapshot copyFiles
     * iterates over is not affected by removals.
     */
    private var pendingFiles: List<File> = emptyList()

    private var totalFileCount: Int = 0

    /**
     * Copies only the first queued entry for this index and calls onSuccess and the stored
     * listener on success and failure alike.
     */
    fun resumeCopyFiles(
        copy: Boolean,
        index: Int,
        sourcePath: String,
        targetPath: String,
        onSuccess: () -> Unit
    ) {
        // Matches the pending file whose path has a segment equal to the index and the current
        // user's folder; only the first match is taken.
        val pendingMedia: List<File> = listOfNotNull(
            pendingFiles.find { file ->
                file.path.split("/").contains(index.toString()) && file.path.contains("/" + Managers.me.currentUser?.username + "/")
            }
        )
        pendingMedia.takeIf { it.isNotEmpty() }?.let {
            copyFiles(it, copy, sourcePath, targetPath, GlobalVariables.getGlobalContext(), onDone = {
                onSuccess()
                pendingSuccessListener?.onComplete()
            }, onPause = {}, onFailure = {
                onSuccess()
                pendingSuccessListener?.onComplete()
            })
        } ?: run {
            // With no matching entry, state must leave PAUSE here, because otherwise startCopyBook
            // in the onSuccess callback would refuse to run.
            state = DownloadState.FINISH
            onSuccess()
            pendingSuccessListener?.onComplete()
        }

    }

    /**
     * True when no user is signed in or when an old-storage entry path contains the username; the
     * migration flag is stored as the opposite. For example, a missing old folder makes listFiles
     * return null, so hasPending is false and the flag is set to true.
     */
    override fun hasPendingMigrate(): Boolean {
        val username = Managers.me.currentUser?.username
        val hasPending = username == null || File(oldPathStorage).listFiles()?.find {
            it.path.contains(username)
        } != null
        Managers.me.setMigrationFlag(!hasPending)
        return hasPending
    }

    /**
     * Checks the user and settings only, not the files: a signed-in non-guest user, Android Q or
     * wp access, and sync enabled.
     */
    override fun isMigrationDone(): Boolean {
        val user = Managers.me.currentUser
        return user != null && !user!!.isGuest
                && (FeatureFlags.isAndroidQ || Managers.wp.hasAccess)
                && Managers.wp.isSyncEnabled
    }

    override fun startMigrateWith(
        context: Context,
        copy: Boolean,
        sourcePath: String,
        targetPath: String
    ) {
        // Stores the action under sourcePath as the item id and reloads storageState.
        updateBookState(
            sourcePath,
            if (copy) MigrationAction.COPY_BOOK else MigrationAction.DELETE_BOOK
        )

        val selectedFiles = mutableListOf<File>()
        // Matching is by substring of the whole path, so a sourcePath that itself contains one of
        // these words excludes every entry.
        File(sourcePath).listFiles()?.forEach { file ->
            runIfNot(
                file.path.contains("banner_ad")
                        || file.path.contains("reader")
                        || file.path.contains("store_app_theme")
                        || file.path.contains("app_theme")
                        || file.path.contains("publisher_thumbnail")
                        || file.path.contains("store_thumbnails")
                        || file.path.contains(".nomedia")
                        || file.path.contains("log.txt")
            ) {
                val directoryName = file.path.split("/").last()
                // The folder's children are queued, not the folder itself, so each child becomes
                // one queue entry and subfolders are walked later by copyFiles.
                selectedFiles.addAll(file.listFiles().orEmpty())
                val documentFile = DocumentFile.fromFile(File(targetPath))
                // Checking first keeps repeated runs from creating duplicate folders.
                if (documentFile.findFile(directoryName) == null) {
                    documentFile.createDirectory(directoryName)
                }
            }
        }
        // If state is PAUSE or COPYING, the default onFailed runs and nothing is copied.
        startCopyBook(
            context,
            copy,
            sourcePath,
            targetPath,
            files = selectedFiles.toList(),
            onDone = {

            })

    }

    /**
     * Gives true while an entry with this index segment under the current user's folder is still
     * in the queue.
     */
    override fun isItemMigrated(index: Int): Boolean {
        return if (pendingFiles.any {
                it.path.split("/").contains(index.toString()) && it.path.contains("/" + Managers.me.currentUser?.username + "/")
            })
            true
        else false
    }

    /**
     * The listener receives every percent update; cancelMigrate clears it.
     */
    override fun onMigrateError(listener: IndexChangeListener) {
        progressListener = listener
    }
    override fun getMigrateInfo(): MigrationAction {
        return storageState?.action ?: MigrationAction.NONE
    }

    override fun resumeMigrate(context: Context) {
        // Only a bare pause is restarted; the empty list keeps the existing queue and
        // totalFileCount, so the percent carries on from where it stopped.
        if (state == DownloadState.PAUSE) {
            state = DownloadState.RESUME
            cleanUpOldStorage(context, emptyList())
        }
    }

    override fun isMigrating(): Boolean {
        // Depends only on the stored SD-card path part, not on whether a copy loop is running.
        return PatchStore.getSdCardPathPart(false).isNullOrEmpty().not()

    }

    override fun onMigrateFinished(context: Context) {
        // Any exception while listing folders or creating directories is caught, and cleanup is
        // then skipped.
        try {
            // The current user's folder is queued first, then the folders of all other users
            val currentUserName = Managers.me.currentUser?.username.orEmpty()
            val userFiles: MutableList<File> = mutableListOf()
            val userFolder =
                File(oldPathStorage).listFiles()?.find {
                    it.path.split("/")
                        .last() == currentUserName
                }
            userFolder?.let { file ->
                val directoryName = file.path.split("/").last()
                userFiles.addAll(file.listFiles().orEmpty())
                val documentFile = DocumentFile.fromFile(File(GlobalVariables.getCurrentSdcardPath()))
                if (documentFile.findFile(directoryName) == null) {
                    documentFile.createDirectory(directoryName)
                }
            }

            val filesRoot: MutableList<File> = mutableListOf()
            File(oldPathStorage).listFiles()?.forEach {

                val userName = it.path.split("/").last()
                // With no signed-in user this compares against an empty string, so every folder's
                // contents go into filesRoot.
                if (userName != (Managers.me.currentUser?.username ?: "")) {

                    filesRoot.addAll(it.listFiles().orEmpty())
                    val documentFile = DocumentFile.fromFile(File(GlobalVariables.getCurrentSdcardPath()))
                    if (documentFile.findFile(userName) == null) {
                        documentFile.createDirectory(userName)
                    }
                }
            }

            // The current user's files come first in the queue and are therefore copied before
            // anyone else's.
            cleanUpOldStorage(context, (userFiles + filesRoot).toList())
        } catch (e: Exception) {

        }
    }

    fun cleanUpOldStorage(context: Context, files: List<File>) {
        // With nothing to move, the migration is marked done and 100 is posted straight away.
        if (files.isEmpty() && pendingFiles.isEmpty()) {
            Managers.me.setMigrationFlag(true)
            postBus(CountHolder(100))
        } else {
            startCopyBook(
                context,
                sourcePath = oldPathStorage,
                targetPath = GlobalVariables.getCurrentSdcardPath(),
                files = files,
                onDone = {
                    Managers.me.setMigrationFlag(true)
                    val oldStorage = File(oldPathStorage)
                    val documentFiles = oldStorage.listFiles()
                    documentFiles?.forEach {
                        // Runs only once the whole queue is done, because copyFiles returns before
                        // onDone when paused.
                        FileUtil.findDocumentFileForPath(it, context)?.delete()
                    }
                    FileUtil.findDocumentFileForPath(oldStorage, context)?.delete()
                })
        }
    }

    fun startCopyBook(
        context: Context,
        copy: Boolean = true,
        sourcePath: String,
        targetPath: String,
        files: List<File> = emptyList(),
        onDone: () -> Unit,
        onFailed: () -> Unit = {}
    ) {
        // Only one run at a time: COPYING or PAUSE lands in onFailed.
        if (state == DownloadState.FINISH || state == DownloadState.RESUME) {
            // An empty list keeps the previous queue, which is how resume and repeat calls
            // continue unfinished work.
            if (files.isNotEmpty()) {
                setFileQueue(files)
            }

            CoroutineDispatchers.instance.launch {
                postBus(CountHolder(percentComplete()))
                progressListener?.onIndexChanged(percentComplete())

                // copyFiles removes handled entries from pendingFiles itself.
                copyFiles(pendingFiles.toList(), copy, sourcePath, targetPath, context, onDone = {
                    onDone()

                    runIf(copiedBookNames.isNotEmpty()) {
                        postBus(CopiedBooksEvent(copiedBookNames.toList()))
                        copiedBookNames.clear()
                    }

                }, onPause = {
                    pauseIndex?.let { pause ->
                        resumeCopyFiles(
                            copy,
                            pause,
                            sourcePath,
                            targetPath
                        ) {
                            // resumeCopyFiles leaves state FINISH, so this nested call is accepted
                            // and goes on with the rest of the queue.
                            pauseIndex = null
                            startCopyBook(context, copy, sourcePath, targetPath, onDone = {
                                onDone()
                            })
                        }
                    }

                })
            }
        } else {
            onFailed()
        }
    }

    fun setFileQueue(list: List<File>) {
        pendingFiles = list
        // totalFileCount is reset only here, so the percent is measured against the last queue
        // set.
        totalFileCount = list.size
    }

    fun percentComplete(): Int {
        // Integer arithmetic, for example 8 queued with 3 left gives 100 - 300 / 8 = 100 - 37 =
        // 63; an empty queue size gives 100.
        return if (totalFileCount != 0) 100 - pendingFiles.size * 100 / totalFileCount else 100
    }

    fun copyFiles(
        files: List<File>,
        copy: Boolean,
        sourcePath: String,
        targetPath: String,
        context: Context,
        onDone: () -> Unit = {},
        onPause: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // This overwrites a PAUSE set before the call, so only a pause requested during the loop
        // stops it.
        state = DownloadState.COPYING
        for (file in files) {
            if (state == DownloadState.PAUSE) {
                onPause()
                return
            }
            // Example: /old/u1/12/a.pdf with source /old and target /new becomes /new/u1/12/a.pdf;
            // replace changes every occurrence of sourcePath.
            val targetFilePath = file.absolutePath.replace(sourcePath, targetPath)
            val fileName = file.absolutePath.substring(file.absolutePath.lastIndexOf('/') + 1)
            // The parent folder name, "12" in the example above, is read as a book id when it is
            // numeric.
            val id = file.absolutePath.split("/").let {
                if (it.size > 1) it.get(it.size - 2) else ""
            }

            // The target folder, /new/u1/12 in the example, which FileUtil.copyFile receives.
            val path = targetFilePath.removeSuffix("/$fileName")
            var copyFailed = false

            if (file.isFile) {
                var result = false
                // In delete mode no copy is tried and copyFailed stays false, so the file is just
                // removed.
                if (copy) {
                    var attemptCounter = 0
                    while (attemptCounter < 3 && !result) {
                        result = FileUtil.copyFile(file, path, context)
                        attemptCounter++
                        if (result.not() && attemptCounter >= 3) {
                            copyFailed = true
                            id.toIntOrNull()?.let {
                                Managers.myBookManager.findBook(it)?.bookName?.let {
                                    copiedBookNames.add(it)
                                }
                            }
                        }
                    }
                }
            } else {
                if (copy) {
                    val documentFile = DocumentFile.fromFile(File(path))
                    val folder = documentFile.findFile(fileName)
                    if (folder == null || !folder.isDirectory) {
                        documentFile.createDirectory(fileName)
                    }
                }
                // Callbacks are left at their defaults, so a pause inside a subfolder is handled
                // by this outer loop on its next entry.
                copyFiles(
                    File(file.absolutePath).listFiles().orEmpty().toList(),
                    copy,
                    sourcePath,
                    targetPath,
                    context
                )
                if (state == DownloadState.FINISH) {
                    state = DownloadState.COPYING
                }
                // A folder that still holds files it kept (a failed copy, or a pause inside it) is
                // kept too.
                copyFailed = File(file.absolutePath).listFiles().orEmpty().isNotEmpty()
            }
            // The source entry is deleted unless every copy attempt failed, so a file whose
            // three attempts all failed is kept in the old location.
            if (!copyFailed) {
                FileUtil.findDocumentFileForPath(file, context)?.delete()
            }
            val fileList = pendingFiles.toMutableList()
            // While paused the entry stays queued, so a folder interrupted part way is visited
            // again on resume.
            if (state != DownloadState.PAUSE && !copyFailed) {
                fileList.remove(file)
            }
            pendingFiles = fileList.toList()
            postBus(CountHolder(percentComplete()))
            progressListener?.onIndexChanged(percentComplete())
        }
        // Reached also after a nested recursive call; the outer loop sets state back to COPYING
        // once that subfolder is done.
        state = DownloadState.FINISH
        onDone()
        // When the queue is empty the source root is deleted and the stored action is reset to
        // NONE, which makes canMigrate true again.
        if (pendingFiles.isEmpty()) {
            FileUtil.findDocumentFileForPath(File(sourcePath), context)?.delete()
            updateBookState(getMigrateId(), MigrationAction.NONE)
            postBus(CountHolder(percentComplete()))
            progressListener?.onIndexChanged(percentComplete())
        }
    }

    override fun getMigrateId(): String {

        return storageState?.itemId.orEmpty()
    }

    override fun canMigrate(): Boolean {
        return getMigrateInfo() == MigrationAction.NONE
    }

    override fun startMigrate() {

        // A missing saved record leaves the previous storageState as it was.
        PatchStore.copyBookFinish?.let {
            storageState = it.mapToCheckStatusCopyBook()
        }

    }

    override fun pauseMigrate() {
        // No pauseIndex is set, so only resumeMigrate restarts copying.
        state = DownloadState.PAUSE
    }

    override fun cancelMigrate() {
        // Only stops progress callbacks; a running copy goes on.
        progressListener = null
    }

    fun updateBookState(id: String, action: MigrationAction) {
        PatchStore.setCopyBookFinish(true, id, action.type)
        startMigrate()
    }


    private val oldPathStorage: String by lazy {
        // Resolved once on first use; later changes in PatchStore are not seen.
        PatchStore.oldExternalStoragePath ?: FileUtil.getExternalMebDir()
    }

}
