/*
 * Rebuilds thumbnails on the configured dispatcher: it deletes all thumbnail files,
 * force-downloads thumbnails for every book from myBookManager, then posts ThumbnailRefreshedEvent
 * on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshThumbnailImage(
        private val clearAllThumbnailFiles: ClearAllThumbnailFiles,
        private val downloadMyBooksThumbnail: MyBooksThumbnailDownloader) {

    suspend fun execute() = withContext(coroutineDispatchers.dispatcher) {
        clearAllThumbnailFiles.execute()

        downloadMyBooksThumbnail.forceExecute(myBookManager.getBooks())
        withContext(Dispatchers.Main) { postBus(ThumbnailRefreshedEvent()) }
    }

}
