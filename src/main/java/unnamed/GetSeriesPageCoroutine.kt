/*
 * Picks the series cache to query from the caller's page cache and requests one page from the
 * store API with the filter, counts, sort keys and tags. It then hands the outcome to the
 * callback. The callback runs in a new GlobalScope coroutine on the main dispatcher, so it can
 * fire after this suspend function returns and is not tied to the caller's scope.
 */
package unnamed

import com.belroto.meb.business.store.model.cache.CacheValue
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Coroutine body for fetching a series page from the store API.
 * Category caches are mapped to their series counterparts, and the result
 * is passed to the callback on the main dispatcher.
 */
suspend fun getSeriesPage(
    constantParam: PageCache,
    cacheValue: CacheValue,
    additionalParams: ContentFilter,
    countParam: Int,
    singletonParam: Int,
    moveCachePage: MoveCachePageWithKeyModel?,
    tags: List<String>,
    callback: (Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data>) -> Unit
) {
    val api = StoreAPI
    val cacheName: String

    // Caches are matched by their data string, not by identity. Both group variants map to the
    // series group cache and both category variants map to the series category cache, so
    // CATEGORY_ID becomes SERIES_CATEGORY. Any unlisted cache passes through unchanged.
    if (constantParam.data == PageCache.CATEGORY_GROUP.data) {
        cacheName = PageCache.SERIES_CATEGORY_GROUP.data
    } else if (constantParam.data == PageCache.CATEGORY_GROUP_ID.data) {
        cacheName = PageCache.SERIES_CATEGORY_GROUP.data
    } else if (constantParam.data == PageCache.CATEGORY.data) {
        cacheName = PageCache.SERIES_CATEGORY.data
    } else if (constantParam.data == PageCache.CATEGORY_ID.data) {
        cacheName = PageCache.SERIES_CATEGORY.data
    } else if (constantParam.data == PageCache.ALL.data) {
        cacheName = PageCache.Main.data
    } else {
        cacheName = constantParam.data
    }

    // When moveCachePage is null, its status and its first and last sort keys are all sent as
    // null.
    val nullableResult = api.userGetSeriesPage2(
        cacheName,
        cacheValue.value,
        additionalParams.data,
        countParam,
        singletonParam,
        moveCachePage?.changeToStatus?.data,
        moveCachePage?.firstSortKey,
        moveCachePage?.lastSortKey,
        tags
    )

    nullableResult.onSuccess { response ->
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(response.asSuccess())
        }
    }.onFail { error ->
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(error.asFailure())
        }
    }
}
