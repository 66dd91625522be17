/*
 * Loads the feed list stored as JSON at CacheLocation's file path, turning a missing file, a
 * thrown read or parse error, or a null parse into a failure carrying Unit.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import com.google.gson.reflect.TypeToken
import java.io.File

/** Reads back the feed NewsFeedCacheSaver wrote; fails when there is none or it can't be read. */
class CachedNewsFeedLoader {
    fun load(): Result<Unit, List<NewsFeedDataModel>> {
        val file = File(CacheLocation.instance.fileName())
        // isFile is false both when nothing was saved yet and when the path is a folder, so either
        // case fails before any read.
        if (!file.isFile) return Unit.asFailure()
        return try {
            GsonHelper.fromJson<List<NewsFeedDataModel>>(file.readText(), object : TypeToken<List<NewsFeedDataModel>>() {}.type)
                ?.asSuccess() ?: Unit.asFailure()
        } catch (e: Exception) {
            Unit.asFailure()
        }
    }
}
