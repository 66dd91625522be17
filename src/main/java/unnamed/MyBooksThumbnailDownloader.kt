package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class MyBooksThumbnailDownloader(private val preloadBookThumbnail: ApiClient) {
    companion object {
        /**
         * Stored in the companion object, so these values are shared by every instance.
         */
        private var cachedResult: DownloadThumbnailData? = null
        private var isRunning = false
    }

    /**
     * Counts a book as successful if its file already exists or the preload returns true; blank
     * paths are skipped.
     */
    suspend fun doWork(booksAndBookPacks: List<Book2>) {
        val success = mutableListOf<Int>()
        booksAndBookPacks.forEach { book ->
            if (book.isThumbnailFileExist) {
                success.add(book.bookId)
            } else if (!book.thumbnailPath.isNullOrBlank()
                    && preloadBookThumbnail.preloadThumbnail(book.bookId, book.thumbnailPath
                            ?: "", book.thumbnailEdition)
            ) {
                success.add(book.bookId)
            }
        }
        cachedResult = DownloadThumbnailData(
            System.currentTimeMillis(), success
        )
    }

    fun execute(booksAndBookPacks: List<Book2>): Job {
        return launch {
            val allIds = flattenBooks(booksAndBookPacks).map { it.bookId }
            val result = cachedResult
            // Downloads again only when nothing is cached or the cached ids are stale.
            if (result == null || result.isStale(allIds)) {
                doWork(booksAndBookPacks)
            }
        }
    }

    /**
     * A launch made while another block is running does nothing; isRunning is not reset if the
     * block throws.
     */
    fun launch(codeBlock: suspend CoroutineScope.() -> Unit): Job {
        return DefaultScope.launch {
            if (!isRunning) {
                isRunning = true
                codeBlock()
                isRunning = false
            }
        }
    }

    /**
     * Ignores the cache, but runs only if nothing else is running at the time.
     */
    fun forceExecute(booksAndBookPacks: List<Book2>): Job {
        return launch {
            val allBooks = flattenBooks(booksAndBookPacks)
            doWork(allBooks)
        }
    }
}
