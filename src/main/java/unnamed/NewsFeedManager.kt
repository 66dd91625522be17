/*
 * Caches news feeds fetched through GetNewsFeedContent and keeps the current user's sync state in
 * the users table. A version status string is held in newsFeedStatus and in the news_feed_status
 * column, and it is passed to each fetch; NO_VERSION asks for a full fetch. sendNewsFeedIds stores
 * the status, the sync time and an id list. getNewestNewsFeedContent later reads that list back so
 * it can return only feeds not seen at that sync. The object registers on the event bus when it is
 * built, refreshes stale feeds when the app becomes active, and posts them as a NewsFeedsEvent.
 */
package unnamed

import android.content.ContentValues
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.newsfeed.NewsFeedDataModel
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class NewsFeedManager : NewsFeedRepository {
    init {
        subscribeBus(this)
    }

    /**
     * Holds the last non-empty list from a successful fetch. It is null until one arrives, and it
     * is returned in place of a NoContentError when checkDb is set.
     */
    private var newsFeeds: List<NewsFeedDataModel>? = null
    /**
     * Holds the ids stored at the last sync, filled by loadFromDatabase. It is empty when none are
     * stored or no user is logged in.
     */
    private var newsFeedIds: List<Int>? = listOf()
    var newsFeedStatus: String = GetNewsFeedContent.NO_VERSION.value

    override suspend fun getNewsFeedContent(
            refresh: Boolean,
            checkDb: Boolean
    ): Result<GetNewsFeedContent.FetchError, List<NewsFeedDataModel>> {
        // A full fetch (NO_VERSION) is used on refresh, or when checkDb is set and either nothing
        // is cached or no version is known. Otherwise the stored status is sent. For example,
        // refresh=false and checkDb=true, with a cached list and a known status, reads the status
        // from the database.
        val loadNewsFeedStatus =
                if (refresh ||
                        (checkDb && (
                                newsFeedStatus == GetNewsFeedContent.NO_VERSION.value ||
                                        newsFeeds.isNullOrEmpty())
                                )
                ) {
                    GetNewsFeedContent.NO_VERSION.value
                } else loadNewsFeedStatusFromDatabase()

        var result = GetNewsFeedContent().execute(loadNewsFeedStatus)

        result.onSuccess {
            // An empty success leaves the existing cache in place.
            if (it.isNotEmpty())
                newsFeeds = it.toList()
        }

        // Fall back to the cached feeds when the server has no new content
        if (result.isFailure && checkDb && result.failure == GetNewsFeedContent.FetchError.NoContentError) {
            newsFeeds?.let {
                result = it.asSuccess()
            }
        }
        return result
    }

    override suspend fun getNewestNewsFeedContent(
            refresh: Boolean,
            checkDb: Boolean
    ): Result<GetNewsFeedContent.FetchError, List<NewsFeedDataModel>> {
        // Cleared first so that a missing user or row cannot leave ids from an earlier call.
        newsFeedIds = listOf()
        loadFromDatabase()

        val newNewsFeeds = mutableListOf<NewsFeedDataModel>()
        val loadNewsFeedStatus = loadNewsFeedStatusFromDatabase()

        // With stored ids [1, 2] and fetched ids 1, 2 and 3, only feed 3 is returned, but the full
        // result still replaces the cache.
        GetNewsFeedContent().execute(loadNewsFeedStatus, refresh).onSuccess { result ->
            if (result.isNotEmpty()) {
                newsFeeds = result.toList()
                // Keep only feeds whose ids were not stored at the last sync
                newNewsFeeds.addAll(result.filter { model -> newsFeedIds?.any { id -> model.id == id } != true })
            }
        }

        // A fetch failure of any kind, and a success with no unseen feeds, both become
        // ClientError.
        return ifTrue(newNewsFeeds.isNotEmpty(), newNewsFeeds.asSuccess())
                .orElse(GetNewsFeedContent.FetchError.ClientError.asFailure())
    }

    override fun sendNewsFeedIds(status: String, newsFeedIds: List<Int>) {
        // Set even when no user is logged in, in which case nothing is written to the database.
        newsFeedStatus = status
        val currentUserName = ServiceLocator.getLi().getUser()?.userName

        if (currentUserName != null) {
            runTransaction(0) { database ->
                val value = ContentValues().apply {
                    put("news_feed_status", status)
                    put("last_sync_news_feed_date", Clock.format(Clock.now()))
                    put("last_news_feed_id_list", newsFeedIds.joinIds())
                }
                database.update(
                        "users",
                        value,
                        "user_name = ?",
                        arrayOf(currentUserName)
                )
            }
        }
    }

    suspend fun getNewsFeedLastSyncDate(): Date? {
        return ServiceLocator.getLi().getUser()?.run {
            var lastSyncDate: Date? = null

            executeDb { database ->
                val cursor = database.rawQuery(
                        "SELECT * FROM users WHERE user_name = ?;",
                        arrayOf(userName)
                )

                // No matching row gives an empty string and so a null date; only a non-blank value
                // reaches Clock.parseDate.
                val lastSyncDateValue = if (cursor.moveToFirst())
                    cursor.getString(cursor.getColumnIndex("last_sync_news_feed_date")) else ""

                lastSyncDate =
                        if (lastSyncDateValue.isNullOrBlank() &&
                                lastSyncDateValue != "0") null else Clock.parseDate(lastSyncDateValue)

                cursor.close()
            }

            // Returns from the whole function; with no logged-in user the function returns null.
            return lastSyncDate
        }
    }

    private suspend fun loadFromDatabase() {
        ServiceLocator.getLi().getUser()?.let { currentUser ->
            executeDb { database ->
                val cur = database.rawQuery(
                        "SELECT * FROM users WHERE user_name = ?;",
                        arrayOf(currentUser.userName)
                )

                val newsFeedIdList = if (cur.moveToFirst())
                    cur.getString(cur.getColumnIndex("last_news_feed_id_list"))
                else ""

                // moveToFirst is called again for each column; with no row, the in-memory status
                // is kept.
                newsFeedStatus = if (cur.moveToFirst())
                    cur.getString(cur.getColumnIndex("news_feed_status"))
                else newsFeedStatus

                runIf(newsFeedIdList.isNotEmpty()) {
                    // The stored text is parsed as JSON into a list of ints.
                    newsFeedIds = JsonCodec.fromJson(
                            newsFeedIdList,
                            object : TypeToken<List<Int>>() {}.type
                    )
                }.runElse {
                    newsFeedIds = listOf()
                }

                cur.close()
            }
        } ?: run {
            newsFeedIds = listOf()
        }
    }

    private suspend fun loadNewsFeedStatusFromDatabase(): String {
        var statusValue = ""

        return ServiceLocator.getLi().getUser()?.let { currentUser ->
            executeDb { database ->
                val cur = database.rawQuery(
                        "SELECT * FROM users WHERE user_name = ?;",
                        arrayOf(currentUser.userName)
                )

                statusValue = if (cur.moveToFirst())
                    cur.getString(cur.getColumnIndex("news_feed_status"))
                else ""

                cur.close()
            }

            // An empty value, from a missing row, leaves newsFeedStatus unchanged but is still
            // returned, so the next fetch is sent an empty status.
            runIf(statusValue.isNotEmpty()) {
                newsFeedStatus = statusValue
            }
            return statusValue
        } ?: ""
    }

    @Subscribe
    fun onApplicationActiveStateChanged(
            event: ApplicationStateEvent
    ) = doWhen(event.isActive()) {
        doWhen(Features.instance.isNewsFeedEnabled()) {
            CoroutineDispatchers.instance.launch {
                val lastSyncDate = getNewsFeedLastSyncDate()
                // A full refetch runs only when no sync date is stored or Clock reports it as no
                // longer fresh. The event is posted on the UI dispatcher, and only for a non-empty
                // list.
                if (lastSyncDate == null || !Clock.isFresh(lastSyncDate.time)) {
                    getNewsFeedContent(refresh = true)
                            .onSuccess { newsFeeds ->
                                if (newsFeeds.isNotEmpty()) {
                                    UiDispatchers.instance.launch {
                                        postBus(NewsFeedsEvent(newsFeeds))
                                    }
                                }
                            }
                }
            }
        }
    }
}
