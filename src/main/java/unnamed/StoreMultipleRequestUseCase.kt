/*
 * Fetches a store page's data in one batched wrapper call. The request list always holds the cache
 * request and adds the shortcut and search-tag requests only when their conditions hold. The
 * coroutine resumes once, with either a failure of the whole call or a Response in which each
 * returned part is parsed on its own and matched by its request key.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.request.UserManageShortcutRequest
import com.belroto.meb.dataaccess.webservice.personalize.response.UserManageShortcutResponseData
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.request.UserGetMultipleCacheRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.response.UserGetMultipleCacheResponseData
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsRequest
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchBookByGenreTagsResponse
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The store page's lists in one wrapped call: the cached lists of the page, plus the user's
 * shortcuts (when a shortcut version is given) and the books of the page's search tags (when those
 * tags changed). Each part of the answer is reported on its own.
 */
class StoreMultipleRequestUseCase {

    /**
     * A missing user token is sent as an empty string rather than skipping the call.
     * shouldAddUpdatePatternList travels as 1 or 0.
     */
    suspend fun execute(
        contentType: TypeFilter,
        pageCache: PageCache,
        conditionList: List<ConditionCacheWithVersionModel>,
        itemCountOnly: Int?,
        shortcutVersion: Int,
        isSearchTagVersionChanged: Boolean,
        searchTagPageSize: Int,
        searchTagIdList: List<Int>,
        shouldAddUpdatePatternList: Boolean
    ): Result<RequestFail, Response> = suspendCoroutine { cont ->
        val token = ServiceLocator.userService().getUserToken().orEmpty()
        // The cache request is always present, so the batch never goes out empty.
        val requests = mutableListOf(
            CallMultipleRequestInput(
                CACHE_KEY, "Store", "userGetMultipleCache",
                UserGetMultipleCacheRequest(
                    token, contentType.data, pageCache.data, conditionList, itemCountOnly,
                    if (shouldAddUpdatePatternList) 1 else 0, emptyList()
                )
            )
        )
        // A negative version leaves the shortcut out: with -1, shortcutResult stays null, while 0
        // asks for shortcuts.
        if (shortcutVersion >= 0) {
            requests += CallMultipleRequestInput(
                SHORTCUT_KEY, "Personalize", "userManageShortcut",
                UserManageShortcutRequest(token, "get", shortcutVersion, 1, null, null, null)
            )
        }
        // A tag change with an empty id list sends no search request.
        if (isSearchTagVersionChanged && searchTagIdList.isNotEmpty()) {
            requests += CallMultipleRequestInput(
                SEARCH_TAG_KEY, "GenreTags", "userSearchBookByGenreTags",
                UserSearchBookByGenreTagsRequest(searchTagIdList, emptyList(), "all", searchTagPageSize, 1, null, null, null)
            )
        }
        // The coroutine resumes from whichever callback runs. A second resume would throw
        // IllegalStateException.
        WrapperAPI.callMultipleRequest(
            requestList = requests,
            secure = true,
            onFail = { code, description, _ -> cont.resume(RequestFail(code, description).asFailure()) },
            onSuccess = { outputs ->
                val response = Response()
                for (output in outputs) {
                    // Outputs with other names are skipped. A requested part missing from the
                    // outputs leaves its field null, so callers must handle null as well as
                    // failure.
                    when (output.request_name) {
                        CACHE_KEY -> response.multipleCacheResult = parseCache(output.request_output_data)
                        SHORTCUT_KEY -> response.shortcutResult = parse(
                            output.request_output_data,
                            object : TypeToken<ResponseBody<UserManageShortcutResponseData>>() {}.type
                        )
                        SEARCH_TAG_KEY -> response.searchTagResult = parse(
                            output.request_output_data,
                            object : TypeToken<ResponseBody<UserSearchBookByGenreTagsResponse>>() {}.type
                        )
                    }
                }
                cont.resume(response.asSuccess())
            }
        )
    }

    /**
     * A null object or any parsing exception yields null, and callers turn that null into a
     * failure.
     */
    private fun <T> body(obj: JSONObject?, type: Type): ResponseBody<T>? =
        try {
            obj?.let { GsonHelper.fromJson<ResponseBody<T>>(it.toString(), type) }
        } catch (e: Exception) {
            null
        }

    private fun <T> parse(obj: JSONObject?, type: Type): Result<RequestFail, T> {
        // A body that cannot be parsed gives a failure with no code.
        val body = body<T>(obj, type) ?: return RequestFail(null, "").asFailure()
        val data = body.data
        // A successful status without data counts as a failure and carries the server's code and
        // description.
        return if (body.status.success && data != null) data.asSuccess()
        else RequestFail(body.status.errorCode, body.status.description).asFailure()
    }

    /**
     * The checks run in order, so success is checked first and the two known codes are checked
     * before the negative test. For example, 51 gives InvalidToken, 503 gives Maintenance, -1
     * gives Network and 404 gives Server.
     */
    private fun parseCache(obj: JSONObject?): Result<Fail, UserGetMultipleCacheResponseData> {
        val body = body<UserGetMultipleCacheResponseData>(
            obj, object : TypeToken<ResponseBody<UserGetMultipleCacheResponseData>>() {}.type
        ) ?: return Fail.Network.asFailure()
        val status = body.status
        val data = body.data
        return when {
            status.success && data != null -> data.asSuccess()
            status.success -> Fail.Unknown.asFailure()
            status.errorCode == INVALID_TOKEN -> Fail.InvalidToken.asFailure()
            status.errorCode == MAINTENANCE -> Fail.Maintenance(status.description).asFailure()
            status.errorCode < 0 -> Fail.Network.asFailure()
            else -> Fail.Server(status.description, status.errorCode).asFailure()
        }
    }

    /** The parts of one answer; a part not asked for stays null. */
    class Response(
        var multipleCacheResult: Result<Fail, UserGetMultipleCacheResponseData>? = null,
        var shortcutResult: Result<RequestFail, UserManageShortcutResponseData>? = null,
        var searchTagResult: Result<RequestFail, UserSearchBookByGenreTagsResponse>? = null
    )

    /** The wrapped call or one part of it failed: the server's code (null when none came) and message. */
    class RequestFail(val code: Int?, val message: String)

    /**
     * These are the reasons the cache part failed, apart from the RequestFail that the other parts
     * and the whole call use.
     */
    sealed class Fail {
        object Unknown : Fail()
        object Network : Fail()
        object InvalidToken : Fail()
        class Server(val message: String, val code: Int) : Fail()
        class Maintenance(val detail: String) : Fail()
    }

    private companion object {
        /**
         * The keys name each request and are matched against the request_name of each output.
         */
        const val CACHE_KEY = "userGetMultipleCacheKey"
        const val SHORTCUT_KEY = "userManageShortcutKey"
        const val SEARCH_TAG_KEY = "userSearchBookByGenreTagsKey"
        const val INVALID_TOKEN = 51
        const val MAINTENANCE = 503
    }
}
