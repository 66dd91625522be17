/*
 * Fetches news feed items. It reads the server's status stamp and downloads fresh content when
 * that stamp is newer than the caller's; otherwise it serves the cached copy. Items are kept only
 * when a requirement matches this Android app, its version bounds and the date window, and the
 * kept ids are reported. A newer stamp also starts a background cache save and raises a shared
 * companion timestamp.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedAPI
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import java.util.Date
import kotlinx.coroutines.launch

class GetNewsFeedContent {

    companion object {
        /**
         * Status "-1" means no version is known; a missing status is treated as this value.
         */
        val NO_VERSION = NewsFeedStatus(status = "-1")

        /**
         * Shared across instances; it starts at -1 and is raised only inside the launched job,
         * after saveCacheAsync returns.
         */
        var latestUpdateTime: Long = NO_VERSION.status.toLongOrNull().orDefault(-1L)
    }

    sealed class FetchError {
        object ClientError : FetchError()
        object NoContentError : FetchError()
        object EmptyResponseError : FetchError()
        object UnknownError : FetchError()
    }

    private val defaultVersion: NewsFeedStatus
        get() = NO_VERSION

    suspend fun execute(lastVersion: String, checkMaxVersion: Boolean = false): Result<FetchError, List<NewsFeedDataModel>> {
        var result: Result<FetchError, List<NewsFeedDataModel>>? = null
        val statusResult = NewsFeedAPI.getNewsFeedStatusSuspend()
        // A status failure is kept as the result to return if no usable stamp follows.
        statusResult.onFail { failure -> result = toFailureResult(failure) }
        val statusValue = statusResult.success?.status
        val statusId = statusValue ?: defaultVersion.status
        // With no stamp, or a stamp of "-1", the stored failure is returned, or UnknownError if
        // there was none.
        if (statusId == defaultVersion.status)
            return (result ?: FetchError.UnknownError.asFailure()) ?: emptyList<NewsFeedDataModel>().asSuccess()

        // Non-numeric stamps become -1, so a lastVersion of "abc" against a status of "170"
        // compares -1 < 170 and new content is fetched.
        val lastStatusStampTime = lastVersion.toLongOrNull() ?: -1L
        val newStatusStampTime = statusId.toLongOrNull() ?: -1L
        val isHasNewContent = newStatusStampTime > lastStatusStampTime

        return if (isHasNewContent) {
            val contentResult = NewsFeedAPI.getNewsFeedContentSuspend(statusId)
            contentResult.success?.let {
                val unfilteredData = it
                // The filtered list is returned and reported, but the unfiltered list is what gets
                // cached.
                val newContentList = filterByRequirement(unfilteredData, checkMaxVersion)
                result = newContentList.asSuccess()

                ServiceLocator.newsFeedIdSender.sendNewsFeedIds(statusId, newContentList.map { newsFeed -> newsFeed.id })

                val timeStamp = statusId.toLongOrNull().orDefault(-1L)

                // A save starts only for a stamp newer than the last saved one.
                if (latestUpdateTime < timeStamp) {
                    CoroutineDispatchers.instance.launch {
                        NewsFeedCacheSaver().saveCacheAsync(unfilteredData)
                        latestUpdateTime = timeStamp
                    }
                }

                result ?: emptyList<NewsFeedDataModel>().asSuccess()

            } ?: (contentResult.failure?.let {
                toFailureResult(it)
            } ?: FetchError.UnknownError.asFailure())
        } else {
            // When the stamp is not newer, cached items pass through the same filter; a failed
            // load gives NoContentError and sends no ids.
            val loadCachedResult = CachedNewsFeedLoader().load()
            val newContentsList = loadCachedResult.success?.let { filterByRequirement(it, checkMaxVersion) }
            result = newContentsList?.asSuccess()
                ?: FetchError.NoContentError.asFailure()
            newContentsList?.let {
                ServiceLocator.newsFeedIdSender.sendNewsFeedIds(statusId, it.map { newsFeed -> newsFeed.id })
            }
            result ?: emptyList<NewsFeedDataModel>().asSuccess()
        }
    }

    /**
     * An item is kept when any requirement has platform "AND" and this store code, the app is at
     * least min_app_ver, and now lies between date_begin and date_end plus one day. With
     * checkMaxVersion, the app must also be at most max_app_ver. Items with a null requirement
     * list are dropped.
     */
    private fun filterByRequirement(list: List<NewsFeedDataModel>, checkMaxVersion: Boolean, date: Date = DateTimeUtils.nowWithTimeDiff()): List<NewsFeedDataModel> {
        return list.filter { newsFeed ->
            val endTimeDate = date
            val endTimeMillis = endTimeDate.time

            newsFeed.requirement_list?.any { requirement ->
                requirement.app_platform == "AND" && requirement.app_id == AppConfig.storeCode &&
                        (hasVersion(requirement.min_app_ver ?: "") &&
                                endTimeMillis >= timeOrDefault(newsFeed.date_begin?.time) &&
                                // the end date counts as a whole day (86400000 ms)
                                (endTimeMillis <= timeOrDefault(newsFeed.date_end?.time?.plus(86400000L))) &&
                                (if (checkMaxVersion) isVersionValid(requirement.max_app_ver.versionOrDefault()) else true)
                                )
            } ?: false
        }
    }

    /** A missing time counts as 0, before any window. */
    private fun timeOrDefault(time: Long?): Long = time ?: 0L

    private fun String?.versionOrDefault(): String = this ?: ""

    /** True when this app's version is at least the given one; a blank bound always holds. */
    private fun hasVersion(minVersion: String): Boolean =
        minVersion.isBlank() || compareVersions(ByteUtils.getVersion(), minVersion) >= 0

    /** True when this app's version is at most the given one; a blank bound always holds. */
    private fun isVersionValid(maxVersion: String): Boolean =
        maxVersion.isBlank() || compareVersions(ByteUtils.getVersion(), maxVersion) <= 0

    /** Compares dotted versions part by part as numbers, so "1.10" is after "1.9". */
    private fun compareVersions(a: String, b: String): Int {
        // Non-numeric parts count as 0 and the shorter list is padded with zeros, so "1.2" equals
        // "1.2.0".
        val x = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * A 404 maps to ClientError and a 503 to UnknownError; an empty body gives EmptyResponseError,
     * and any other failure gives UnknownError.
     */
    private fun toFailureResult(it: ApiConnectorSuspend.Failure): Result<FetchError, List<NewsFeedDataModel>> {
        return when (it) {
            is ApiConnectorSuspend.Failure.HttpError -> {
                if (it.code in 400..499) {
                    FetchError.ClientError.asFailure()
                } else {
                    FetchError.UnknownError.asFailure()
                }
            }
            ApiConnectorSuspend.Failure.ResponseIsEmpty -> {
                FetchError.EmptyResponseError.asFailure()
            }
            else -> FetchError.UnknownError.asFailure()
        }
    }
}
