/*
 * Reads the cached news feed from a file under the app data directory and parses it as a list of
 * NewsFeedDataModel, on the dispatcher from DispatcherProvider. Any exception during the read or
 * the parse becomes ReadFailure, so callers always get a Result rather than a throw.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import kotlinx.coroutines.withContext

class GetCachedNewsFeedContent {
    suspend fun execute(): Result<CacheError, List<NewsFeedDataModel>> = withContext(DispatcherProvider.dispatcher()) {
        return@withContext try {
            val content = GlobalVariables.readFileToString(getNewsFeedCachePath())
            val feeds: List<NewsFeedDataModel> =
                JsonCodec.fromJson(content.toString(), object : TypeToken<List<NewsFeedDataModel>?>() {}.type)
            feeds.asSuccess()
        } catch (e: Exception) {
            CacheError.ReadFailure.asFailure()
        }
    }

    sealed class CacheError {
        object ReadFailure : CacheError()
    }

    companion object {
        fun getCacheDirectory(): String {
            // appDataDir is concatenated directly, so it needs a trailing separator. For example,
            // "files/" gives a feed path of "files/cache/news_feed.cache".
            return AppConfig.appDataDir + "cache/"
        }

        fun getNewsFeedCachePath(): String {
            return "${Companion.getCacheDirectory()}news_feed.cache"
        }
    }
}
