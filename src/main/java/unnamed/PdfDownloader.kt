/*
 * Queues the downloads for a book stored as numbered .meb packs. Packs already on disk are
 * skipped, and the queue is ordered to start at the pack holding the current page.
 * queueExtraDownloads loads a struct document, either cached on disk or fetched, and stores it in
 * struct before the media files it lists are queued. onAllDownloadsFinished fetches a missing
 * table of contents before handing off to the base class.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PdfDownloader(book: Book2, forceDownloadNow: Boolean, isTempBook: Boolean) 
    : BaseDownloader(book, forceDownloadNow, isTempBook) {
    
    /**
     * Stays null until queueExtraDownloads sets it. While it is null, buildExtraDownloadList
     * returns an empty list and getCustomStoragePath and getStructName return null.
     */
    private var struct: StructMeb? = null
    
    override fun buildDownloadList(): List<DownloadDescriptor> {
        val downloadList = LinkedList<DownloadDescriptor>()
        
        val packSize: Int
        val pageCount: Int
        
        // The primary file type is tried first, then the alternate one. If neither is "meb", the
        // empty list returns at once and the temp-file cleanup below is skipped.
        when {
            "meb" == book.fileType -> {
                packSize = book.packSize
                pageCount = book.pageCount
            }
            "meb" == book.alterFileType -> {
                packSize = book.alterPackSize
                pageCount = book.alterPageCount
            }
            else -> return downloadList
        }
        
        // This is ceiling division. For example, 25 pages with a pack size of 10 give quotient 2
        // and remainder 5, so 3 packs.
        val packQuotient = pageCount / packSize
        val packRemainder = pageCount % packSize
        val packCount = packQuotient + (if (packRemainder > 0) 1 else 0)
        
        val bookFolderPath = GlobalState.appRootDir.toString() + user.userName + File.separator + book.bookFolderName
        // The bookId minus bookIdOffset is zero-padded to ten digits. For example, 1234 with
        // offset 0 gives "0000001234", so the first pack is "0000001234_0.meb".
        val adjustedBookId = book.bookId - book.bookIdOffset
        val bookIdStr = adjustedBookId.toString().padStart(10, '0')
        val isInvertReadDirection = book.isInvertReadDirection
        
        for (i in 0 until packCount) {
            val fileName = "${bookIdStr}_$i.meb"
            val altName = "${bookIdStr}_$i.meb"
            
            val fileNamePath = "$bookFolderPath/$bookIdStr" + "_$i.meb"
            val e = DownloadDescriptor(altName, fileName, i, FileType.MebFile)
            
            val file = File(fileNamePath)
            // A pack file that already exists is recorded as finished, with both sizes set to its
            // length. Only its existence is checked, not its contents.
            if (file.exists()) {
                val fileLength = file.length()
                e.totalSize = fileLength
                e.downloadedSize = fileLength
                finishedFiles.add(e)
            } else {
                // Adding to the front for inverted reading leaves the queue in descending pack
                // order. Otherwise the queue is ascending.
                if (isInvertReadDirection) {
                    downloadList.addFirst(e)
                } else {
                    downloadList.addLast(e)
                }
            }
        }
        
        // Packs before the current page (in reading direction) go to the end of the queue
        if (downloadList.isNotEmpty() && book.currentPage > 0) {
            val seenFiles = ArrayList<DownloadDescriptor>()
            // For example, with a pack size of 10 and current page 25, currentPackNo is 2. A
            // forward queue [0,1,2,3] becomes [2,3,0,1], and an inverted queue [3,2,1,0] becomes
            // [2,1,0,3]. Each loop stops at the first pack that is not behind the current one,
            // which depends on the queue being sorted.
            val currentPackNo = book.currentPage / packSize
            
            if (isInvertReadDirection) {
                while (downloadList.isNotEmpty() && downloadList.first().packNo > currentPackNo) {
                    val el = downloadList.removeFirst()
                    seenFiles.add(el)
                }
            } else {
                while (downloadList.isNotEmpty() && downloadList.first().packNo < currentPackNo) {
                    val el = downloadList.removeFirst()
                    seenFiles.add(el)
                }
            }
            
            downloadList.addAll(seenFiles)
        }
        
        // When no pack is left to fetch, the .txt and .mebtmp files matched by "start" and the
        // padded book id are deleted from the book folder.
        if (downloadList.size == 0) {
            val dirFile = File(bookFolderPath)
            val bookIdStrPadded = book.bookId.toString().padStart(10, '0')
            GlobalState.deleteMatchingFiles(dirFile, "start", bookIdStrPadded, "txt", false)
            GlobalState.deleteMatchingFiles(dirFile, "start", bookIdStrPadded, "mebtmp", false)
        }
        
        return downloadList
    }
    
    override fun buildExtraDownloadList(): LinkedList<DownloadDescriptor> {
        val extraDownloadList = LinkedList<DownloadDescriptor>()
        
        // Media files are queued only when a struct is set and the book reports having one. The
        // packNo of -1 marks these entries as not being page packs.
        struct?.let { s ->
            if (!book.isHasStruct) return@let
            
            val mediaFiles = s.getMediaFileList()
            val basePath = s.getBasePath()
            
            for (mediaName in mediaFiles) {
                val localName = StructMeb.getLocalFileName(mediaName)
                val e = DownloadDescriptor(mediaName, localName, -1, FileType.TouchObjectFile)
                val filePath = basePath + localName
                val file = File(filePath)
                
                if (file.exists()) {
                    val fileLength = file.length()
                    e.totalSize = fileLength
                    e.downloadedSize = fileLength
                    finishedExtraFiles.add(e)
                } else {
                    extraDownloadList.addLast(e)
                }
            }
        }
        
        return extraDownloadList
    }
    
    override fun getCustomStoragePath(): String? {
        return struct?.getBasePath()
    }
    
    fun downloadStructFile(
        onSuccess: (String) -> Unit, 
        onFail: (Int, String) -> Unit
    ) {
        // The path is built under appRootDir, and that prefix is then replaced with the app data
        // directory, so the struct cache is kept there.
        val str = GlobalState.appRootDir.toString() + user.getUserName() + File.separator + book.getBookId() + "/"
        val oldDir = GlobalState.appRootDir
        val newDir = AppConfig.getAppDataDir()
        val replaceOldDir = str.replace(oldDir, newDir)
        val structFilePath = replaceOldDir + "structmeb.structmeb"
        
        val file = File(structFilePath)
        
        if (!file.exists()) {
            // With no user token, this returns without calling either onSuccess or onFail.
            val token = GlobalState.getCurrentUser()?.getToken() ?: return
            
            ServiceLocator.getMyBookManager().fetchStruct(
                token, 
                book.getBookId(), 
                { res ->
                    // Cache the downloaded struct locally
                    val structMebString = StringBuilder(res)
                    val resultPath = replaceOldDir + "structmeb.structmeb"
                    
                    // The cache write runs in a GlobalScope coroutine, and onSuccess is called
                    // right away without waiting for the write to finish.
                    GlobalScope.launch {
                        GlobalState.writeStringToFile(structMebString, resultPath)
                    }
                    
                    onSuccess(res)
                }, 
                { code, msg, t ->
                    onFail(code ?: -1, msg)
                }
            )
            
        } else {
            // In the cached case, onSuccess runs inside a GlobalScope coroutine, so it runs on a
            // background thread.
            GlobalScope.launch {
                val result = GlobalState.readFileToString(file.absolutePath).toString()
                onSuccess(result)
            }
        }
    }
    
    /**
     * The lock covers only the call to downloadStructFile. The success callback may run after the
     * lock is released.
     */
    @Synchronized
    override fun queueExtraDownloads(onSuccess: () -> Unit, onFail: (Int, String) -> Unit) {
        downloadStructFile(
            { struct ->
                val bookFolderName = GlobalState.appRootDir.toString() + user.userName + File.separator + book.bookId + "/"
                // The struct has to be set before buildExtraDownloadList runs, because that method
                // reads it. extraFileCount counts queued files plus files already on disk.
                setStruct(StructMeb(struct, bookFolderName, null, book.usingPageCount, book.bookId))
                
                val extraFilesToDownload = buildExtraDownloadList()
                extraDownloadList.addAll(extraFilesToDownload)
                extraFileCount = extraDownloadList.size + finishedExtraFiles.size
                book.isAllMediaFileDownloaded = extraDownloadList.size <= 0
                
                onSuccess()
            },
            { code, msg -> 
                onFail(code, msg)
            }
        )
    }
    
    override fun getStructName(): String? {
        return struct?.getName()
    }
    
    fun setStruct(struct: StructMeb?) {
        this.struct = struct
    }
    
    override fun onAllDownloadsFinished() {
        // The table of contents is fetched only if the book has one and none is loaded yet.
        // Success and failure both go on to the base completion, so a failed fetch is only logged.
        if (book.isHasToc && book.getToc() == null) {
            downloadToc(
                onSuccess = { 
                    super@PdfDownloader.onAllDownloadsFinished()
                },
                onFailure = { code, txt -> 
                    GlobalState.logWithTag("Downloader", "error getting toc : $txt($code)")
                    super@PdfDownloader.onAllDownloadsFinished()
                }
            )
        } else {
            super.onAllDownloadsFinished()
        }
    }
    
    fun downloadToc(onSuccess: () -> Unit, onFailure: (Int, String) -> Unit) {
        // A missing user or token is reported through onFailure with code -99.
        val tokenLocal = GlobalState.getCurrentUser()?.getToken() ?: run {
            onFailure(-99, "User not logged in or no user token")
            return
        }
        
        StoreAPI.userGetBookToc(tokenLocal, book.bookId, { res ->
            val tocStr = res.toc
            // A null toc stores nothing, but onSuccess is still called. The database update runs
            // asynchronously, and it uses an empty user name if no user is current.
            tocStr?.let {
                book.setToc(TableOfContents(it))
                executeDbAsyncDefault {
                    val userName = GlobalState.getCurrentUser()?.getUserName() ?: ""
                    it.execSQL(
                        "UPDATE mybooks SET toc = ? WHERE user_name = ? AND book_id = ?", 
                        arrayOf(tocStr, userName, book.bookId)
                    )
                }
            }
            onSuccess()
        }, { code, errorMessage, it ->
            onFailure(code ?: -1, errorMessage)
        })
    }
}
