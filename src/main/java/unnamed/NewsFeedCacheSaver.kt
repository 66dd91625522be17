/*
 * Writes the news feed list as JSON to the cache file, on the dispatcher from
 * CoroutineDispatchers.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import java.io.File
import kotlinx.coroutines.withContext

class NewsFeedCacheSaver {
    suspend fun saveCacheAsync(data: List<NewsFeedDataModel>): Unit = withContext(CoroutineDispatchers.instance.dispatcher) {
        val dirPath = CacheLocation.instance.directory()
        // Null when the path is already a directory, so mkdir runs only otherwise.
        val dir = File(dirPath).let { if (it.isDirectory) null else it }
        dir?.mkdir()

        val rawCache = data.toJson()
        val filePath = CacheLocation.instance.fileName()
        GlobalState.writeStringToFile(StringBuilder(rawCache), filePath)
    }
}
