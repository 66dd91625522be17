package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel

/**
 * Results carry either a GetNewsFeedContent.Error or a list of news feed items.
 */
interface NewsFeedRepository {
    /**
     * Defaults fetch without forcing a refresh and without limiting to the cache.
     */
    suspend fun getNewestNewsFeedContent(forceRefresh: Boolean = false, cacheOnly: Boolean = false): Result<GetNewsFeedContent.FetchError, List<NewsFeedDataModel>>
    suspend fun getNewestNewsFeedContentAsync(forceRefresh: Boolean, cacheOnly: Boolean): Result<GetNewsFeedContent.FetchError, List<NewsFeedDataModel>> =
        getNewsFeedContent(forceRefresh, cacheOnly)

    /** The feed: asked anew with [refresh], else from the stored version; [checkDb] falls back to the cached feed. */
    suspend fun getNewsFeedContent(refresh: Boolean, checkDb: Boolean = false): Result<GetNewsFeedContent.FetchError, List<NewsFeedDataModel>>

    /**
     * Sends read item ids for the given company id.
     */
    fun sendNewsFeedIds(currentCompanyId: String, readNewsFiledIds: List<Int>)
}
