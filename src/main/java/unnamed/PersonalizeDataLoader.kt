/*
 * Bundles up to three web calls into one WrapperAPI.callMultipleRequest and exposes the outcome
 * through a suspending function. The calls are a cache fetch, a shortcut "get" and an optional
 * genre-tag book search. Each sub-response is routed by its request name to a parser that turns
 * the JSON into a Result carrying a typed ResultError. The per-request results are collected in a
 * ResultHolder. A missing token or a failure of the combined call fails the whole load. Otherwise
 * the load succeeds even when fields of the holder contain failures or stay null.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.PersonalizeAPI
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.request.UserManageShortcutRequest
import com.belroto.meb.dataaccess.webservice.personalize.response.UserManageShortcutResponseData
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel
import com.belroto.meb.dataaccess.webservice.store.model.cache.request.UserGetMultipleCacheRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.response.UserGetMultipleCacheResponseData
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsRequest
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchBookByGenreTagsResponse
import com.belroto.meb.dataaccess.webservice.wrapper.WrapperAPI
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class PersonalizeDataLoader {

    /**
     * A field stays null when its request was not sent or no response carried its name. A non-null
     * field may still hold a failure.
     */
    class ResultHolder {
        var cacheResult: Result<ResultError, UserGetMultipleCacheResponseData>? = null
        var shortcutResult: Result<ResultError, UserManageShortcutResponseData>? = null
        var tagResult: Result<ResultError, UserSearchBookByGenreTagsResponse>? = null
    }

    /**
     * The code is either a server error code or a local marker: -3 is used with TokenMissing, and
     * -1 with Timeout when a body or its data is missing.
     */
    sealed class ResultError(val message: String, val code: Int) {
        class Timeout(errorMessages: String, code: Int) : ResultError(errorMessages, code)
        class ApiFailure(errorMessages: String, code: Int, api: String, method: String) : ResultError(errorMessages, code)
        class SessionExpired(errorMessages: String, code: Int) : ResultError(errorMessages, code)
        class TokenMissing(errorMessages: String, code: Int) : ResultError(errorMessages, code)
        /**
         * Uses description as the message.
         */
        class ServerError(code: Int, val description: String) : ResultError(description, code)
    }

    /**
     * The continuation is resumed from the token check or from whichever WrapperAPI callback runs.
     */
    suspend fun loadMultipleData(
        type: ContentType,
        category: PageCache,
        cacheParams: List<ConditionCacheWithVersionModel>,
        cacheVersion: Int?,
        page: Int,
        isUserSearch: Boolean,
        genreFilter: Int,
        tagIds: List<Int>,
        isSearchByTag: Boolean
    ): Result<ResultError, ResultHolder> = suspendCoroutine { continuation ->
        val loginInfo = ServiceLocator.getLoginInfo()
        val token = loginInfo.getToken()

        // Without a token nothing is sent, and the early return keeps the requests from being
        // built.
        if (token == null) {
            continuation.resume(asFailure(ResultError.TokenMissing("Token not found", -3)))
            return@suspendCoroutine
        }

        val requests = mutableListOf<CallMultipleRequestInput>()
        
        // The flag argument is 1 only for the FICTION or CARTOON categories and 0 otherwise; for
        // example, CARTOON sends 1.
        requests.add(CallMultipleRequestInput("multipleCacheKey", StoreAPI.getAPIName(), "userGetMultipleCache", UserGetMultipleCacheRequest(token, type.data, category.data, cacheParams, cacheVersion, if(category == PageCache.FICTION || category == PageCache.CARTOON) 1 else 0, emptyList())))
        
        // A genreFilter of 0 or less is sent as null. The user id is sent only for user searches,
        // and it becomes null when there is no current user or the id is not numeric. For example,
        // isUserSearch=true with genreFilter=0 sends 1, null and the parsed id.
        requests.add(CallMultipleRequestInput("getShortcutKey", PersonalizeAPI.getAPIName(), "userManageShortcut", UserManageShortcutRequest(token, "get", page, if(isUserSearch) 1 else 0, emptyList<CategoryShortcut>(), if(genreFilter > 0) genreFilter else null, if(isUserSearch) ServiceLocator.getLoginInfo().getCurrentUser(false)?.getUserId()?.toIntOrNull() else null)))

        // The tag search is added only when isSearchByTag is true and tagIds is non-empty;
        // otherwise tagResult stays null.
        if (tagIds.isNotEmpty() && isSearchByTag) {
            requests.add(CallMultipleRequestInput("searchTagKey", ServiceLocator.getTagDataSource().tagApiName, "userSearchBookByGenreTags", UserSearchBookByGenreTagsRequest(tagIds, emptyList(), "all", 3, 1, null, null, page)))
        }

        // onFail fails the whole load with ServerError. Failures of single requests instead arrive
        // inside onSuccess as failed Results.
        WrapperAPI.callMultipleRequest(requests, secure = true, onFail = { code, desc, _ ->
            continuation.resume(asFailure(ResultError.ServerError(code, desc)))
        }, onSuccess = { responses ->
            val holder = ResultHolder()
            responses.forEach {
                // Responses are matched to the keys used above. Unknown names are ignored, and a
                // repeated name overwrites the earlier result.
                when (it.request_name) {
                    "multipleCacheKey" -> holder.cacheResult = parseCacheResponse(it.request_output_data)
                    "getShortcutKey" -> holder.shortcutResult = parseShortcutResponse(it.request_output_data)
                    "searchTagKey" -> holder.tagResult = parseTagResponse(it.request_output_data)
                }
            }
            continuation.resume(asSuccess(holder))
        })
    }

    /**
     * The status is not checked here: any body with non-null data succeeds. Null JSON, a null body
     * or null data become a Timeout with code -1.
     */
    private fun parseShortcutResponse(json: JSONObject?): Result<ResultError, UserManageShortcutResponseData> {
        return try {
            val body: ResponseBody<UserManageShortcutResponseData>? = json?.toString()?.let { jsonString ->
                GsonHelper.fromJson(jsonString, object : TypeToken<ResponseBody<UserManageShortcutResponseData>>() {}.type)
            }
            body?.data?.let { asSuccess(it) } ?: asFailure(ResultError.Timeout("Connection timeout", -1))
        } catch (e: JsonParseException) {
            // A Gson parse error becomes an ApiFailure carrying the message and code that Status
            // derives for this API and method.
            val status = Status.getGsonExceptionStatus(PersonalizeAPI.getAPIName(), "userManageShortcut", json?.toLogString(), e)
            asFailure(ResultError.ApiFailure(status.message, status.errorCode, PersonalizeAPI.getAPIName(), "userManageShortcut"))
        }
    }

    private fun parseCacheResponse(json: JSONObject?): Result<ResultError, UserGetMultipleCacheResponseData> {
        return try {
            val body: ResponseBody<UserGetMultipleCacheResponseData>? = json?.toString()?.let { jsonString ->
                GsonHelper.fromJson(jsonString, object : TypeToken<ResponseBody<UserGetMultipleCacheResponseData>>() {}.type)
            }
            // Success needs both status.success and non-null data. Error code 7 maps to
            // SessionExpired, and any other failure maps to ServerError. For example, success=true
            // with null data and errorCode 0 gives ServerError(0, description).
            body?.let { responseBody ->
                if (responseBody.status.success && responseBody.data != null)
                    asSuccess(responseBody.data)
                else
                    if (responseBody.status.errorCode == 7)
                        asFailure(ResultError.SessionExpired(responseBody.status.message, responseBody.status.errorCode))
                    else
                        asFailure(ResultError.ServerError(responseBody.status.errorCode, responseBody.status.description))
            } ?: asFailure(ResultError.Timeout("Connection timeout", -1))
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus(StoreAPI.getAPIName(), "userGetMultipleCache", json?.toLogString(), e)
            asFailure(ResultError.ApiFailure(status.message, status.errorCode, StoreAPI.getAPIName(), "userGetMultipleCache"))
        }
    }

    /**
     * Same shape as the shortcut parser: the status is ignored, and only the presence of data
     * decides success.
     */
    private fun parseTagResponse(json: JSONObject?): Result<ResultError, UserSearchBookByGenreTagsResponse> {
        return try {
            val body: ResponseBody<UserSearchBookByGenreTagsResponse>? = json?.toString()?.let { jsonString ->
                GsonHelper.fromJson(jsonString, object : TypeToken<ResponseBody<UserSearchBookByGenreTagsResponse>>() {}.type)
            }
            body?.data?.let { asSuccess(it) } ?: asFailure(ResultError.Timeout("Connection timeout", -1))
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus(PersonalizeAPI.getAPIName(), "userSearchGenreTags", json?.toLogString(), e)
            asFailure(ResultError.ApiFailure(status.message, status.errorCode, PersonalizeAPI.getAPIName(), "userSearchGenreTags"))
        }
    }
}
