/*
 * Wraps the server's "Personalize" web API. Each request method builds a request object, sends it
 * through callSecure from the SecureApiClient base under an operation name, and parses the JSON
 * reply with a Gson TypeToken. The shortcut and interest-subcategory calls report back through
 * onSuccess/onFail callbacks. userGetYouMayAlsoLike and userAddIgnoreBook are suspend functions
 * that wrap the same callback flow in suspendCoroutine and return a Result. A JsonParseException
 * becomes a status through Status.getGsonExceptionStatus with the serialized request, while
 * transport errors arrive through callSecure's error lambda.
 */
package com.belroto.meb.dataaccess.webservice.personalize

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.CategoryShortcut
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.SubCategoryGroupId
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserAddIgnoreBook
import com.belroto.meb.dataaccess.webservice.personalize.dataclass.UserGetYouMayAlsoLike
import com.belroto.meb.dataaccess.webservice.personalize.request.UserGetAvailableShortcutRequest
import com.belroto.meb.dataaccess.webservice.personalize.request.UserManageInterestSubCategoryRequest
import com.belroto.meb.dataaccess.webservice.personalize.request.UserManageShortcutRequest
import com.belroto.meb.dataaccess.webservice.personalize.response.ShortcutCache
import com.belroto.meb.dataaccess.webservice.personalize.response.UserGetAvailableShortcutResponseData
import com.belroto.meb.dataaccess.webservice.personalize.response.UserManageInterestSubcategoryResponseData
import com.belroto.meb.dataaccess.webservice.personalize.response.UserManageShortcutResponseData
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.belroto.meb.dataaccess.webservice.store.model.cache.GetCacheBookChangeOption
import unnamed.JsonCodec
import unnamed.SecureApiClient
import unnamed.ServiceLocator
import com.google.gson.reflect.TypeToken
import unnamed.toJson

/**
 * Singleton client holding no mutable state of its own, so its methods can be called from anywhere
 * without setup beyond what SecureApiClient needs.
 */
object PersonalizeAPI : SecureApiClient() {

    /**
     * The same name is returned by getAPIName and passed to every parse-error status report, so
     * both stay in step.
     */
    private const val API_NAME = "Personalize"

    override fun getAPIName(): String = API_NAME

    //region userGetAvailableShortcut
    @JvmStatic
    fun userGetAvailableShortcut(
        token: String,
        userId: Int,
        type: String,
        categoryId: Int = -1,
        onSuccess: (List<CategoryShortcut>) -> Unit,
        onFail: (Int?, String, Throwable?) -> Unit
    ) {
        // userId is sent as category_group_id. categoryId becomes campaign_id only when positive:
        // the default -1, or 0, sends null, while 5 sends 5.
        val requestObj = UserGetAvailableShortcutRequest(
            token = token,
            category_group_id = userId,
            campaign_id = categoryId.takeIf { it > 0 },
            type = type
        )
        // The first argument names the remote operation. The success lambda receives the raw body
        // string, and the error lambda forwards code, description and throwable unchanged.
        callSecure(
            "userGetAvailableShortcut",
            requestObj,
            { body ->
                try {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ResponseBody<UserGetAvailableShortcutResponseData> at runtime, so Gson can
                    // build the nested data object instead of a raw map.
                    val response = JsonCodec.fromJson<ResponseBody<UserGetAvailableShortcutResponseData>>(
                        body,
                        object :
                            TypeToken<ResponseBody<UserGetAvailableShortcutResponseData>>() {}.type
                    )
                    val status = response.status
                    val data = response.data

                    // Success needs both a success status and a non-null data block. A success
                    // status with missing data still goes to onFail, with the status's own code
                    // and description and a null throwable.
                    if (status.success && data != null) {
                        onSuccess(data.shortcut_list)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (err: JsonParseException) {
                    // For malformed JSON, the status is built from the API name, the operation
                    // name and the request serialized to JSON. The parse exception is passed on as
                    // the throwable so callers can tell it from a server rejection.
                    val status = Status.getGsonExceptionStatus(
                        API_NAME,
                        "userGetAvailableShortcut",
                        requestObj.toJson(),
                        err
                    )
                    onFail(status.errorCode, status.description, err)
                }
            },
            { errorCode, errorDescription, throwable ->
                onFail(errorCode, errorDescription, throwable)
            }
        )
    }
    //endregion

    //region userGetYouMayAlsoLike
    @JvmStatic
    suspend fun userGetYouMayAlsoLike(
        userId: String,
        firstSortKey: String,
        showCatIdList: List<Int>,
        lastSortKey: String,
        pageKey: String,
        inputToken: String,
        deviceId: String,
        resultPerPage: Int,
        pageCache: String? = null,
        targetPageNo: Int?,
    ): Result<UserGetYouMayAlsoLike.Fail, UserGetYouMayAlsoLike.Data> {
        // Suspends until exactly one of the callback paths below resumes the continuation; a
        // second resume would throw. The request falls back to pageKey when pageCache is null and
        // sends target_page_no as a string defaulting to 1 (null gives "1", 3 gives "3"), with
        // change_to fixed to NEXT.
        return suspendCoroutine { continuation ->
            val requestObj = UserGetYouMayAlsoLike.Request(
                token = inputToken,
                page_cache = pageCache ?: pageKey,
                show_cat_id_list = showCatIdList,
                target_page_no = (targetPageNo ?: 1).toString(),
                first_sort_key = firstSortKey,
                last_sort_key = lastSortKey,
                change_to = GetCacheBookChangeOption.NEXT.data,
                result_per_page = resultPerPage,
                version = null,
                id = null
            )
            callSecure(
                "userGetYouMayAlsoLike",
                requestObj,
                {
                    // Only JsonParseException is caught here, so other exceptions thrown while
                    // parsing escape the callback without resuming.
                    try {
                        val response =
                            JsonCodec.fromJson<ResponseBody<UserGetYouMayAlsoLike.Data>>(
                                it,
                                object :
                                    TypeToken<ResponseBody<UserGetYouMayAlsoLike.Data>>() {}.type
                            )
                        val status = response.status

                        continuation.resume(
                            if (status.success) {
                                // Runs only on a success status and before the Result is built. It
                                // passes server_datetime as UTF-8 bytes, or null when data or the
                                // datetime is absent.
                                ServiceLocator.userService().updateTimeStampAndDifference(
                                    response.data?.server_datetime?.toByteArray(
                                        Charsets.UTF_8
                                    )
                                )
                                // A success status without a data block is reported as
                                // Fail.EmptyItem rather than a network failure.
                                response.data?.asSuccess() ?: UserGetYouMayAlsoLike.Fail.EmptyItem.asFailure()
                            } else {
                                // A rejected status is classified by its description text through
                                // handleUserGetYouMayAlsoLikeFail.
                                handleUserGetYouMayAlsoLikeFail(status.description)
                            }
                        )
                    } catch (err: JsonParseException) {
                        val status = Status.getGsonExceptionStatus(
                            API_NAME,
                            "userGetYouMayAlsoLike",
                            requestObj.toJson(),
                            err
                        )
                        // The parse-error description goes through the same mapping; any
                        // description not in its table yields NetworkFail.
                        continuation.resume(handleUserGetYouMayAlsoLikeFail(status.description))
                    }
                },
                { _, errorDescription, _ ->
                    continuation.resume(handleUserGetYouMayAlsoLikeFail(errorDescription))
                }
            )
        }
    }

    // Maps the server's error description to a failure type; unknown descriptions count as network failures.
    private fun handleUserGetYouMayAlsoLikeFail(description: String?): Result<UserGetYouMayAlsoLike.Fail, UserGetYouMayAlsoLike.Data> {
        // Matching is exact on the whole string, including the text after '&'. A null description
        // also ends in NetworkFail. Several codes share one type: the sort-key, result-per-page
        // and target-page errors all give InvalidPage, and the user-id and input-token errors both
        // give InvalidToken.
        return (description?.let {
            when (it) {
                "Personalize_userGetYouMayAlsoLike_CannotGetYouMayAlsoLikeTable&Failed to get youmayalsolike" -> UserGetYouMayAlsoLike.Fail.NetworkFail
                "Personalize_userGetYouMayAlsoLike_InvalidUserID&Invalid user_id" -> UserGetYouMayAlsoLike.Fail.InvalidToken
                "Personalize_userGetYouMayAlsoLike_InvalidFirstSortKey&Invalid first_sort_key." -> UserGetYouMayAlsoLike.Fail.InvalidPage
                "Personalize_userGetYouMayAlsoLike_InvalidLastSortKey&Invalid last_sort_key." -> UserGetYouMayAlsoLike.Fail.InvalidPage
                "Personalize_userGetYouMayAlsoLike_InvalidResultPerPage&Invalid result_per_page." -> UserGetYouMayAlsoLike.Fail.InvalidPage
                "Personalize_userGetYouMayAlsoLike_InvalidShowCatIdList&Invalid show_cat_id_list." -> UserGetYouMayAlsoLike.Fail.InvalidCategoryId
                "Personalize_userGetYouMayAlsoLike_InvalidInputToken&Invalid input token" -> UserGetYouMayAlsoLike.Fail.InvalidToken
                "Personalize_userGetYouMayAlsoLike_InvalidPageCache&Invalid page_cache." -> UserGetYouMayAlsoLike.Fail.InvalidPageCache
                "Personalize_userGetYouMayAlsoLike_InvalidTargetPageNo&Invalid target_page_no." -> UserGetYouMayAlsoLike.Fail.InvalidPage
                else -> null
            }
        } ?: UserGetYouMayAlsoLike.Fail.NetworkFail).asFailure()
    }
    //endregion

    //region userManageInterestSubCategory
    @JvmStatic
    fun userManageInterestSubCategory(
        token: String,
        userId: Int,
        enable: Boolean,
        action: String,
        subCategoryGroupIdList: List<SubCategoryGroupId>,
        onSuccess: () -> Unit,
        onFail: (Int?, String, Throwable?) -> Unit
    ) {
        // enable is sent as need_cache 1 or 0, and userId as category_group_id.
        val requestObj = UserManageInterestSubCategoryRequest(
            token = token,
            action = action,
            category_group_id = userId,
            need_cache = if (enable) 1 else 0,
            subcategory_group_id_list = subCategoryGroupIdList
        )
        // The operation name is spelled with a lowercase "c" in "Subcategory", unlike the Kotlin
        // method name. The same spelling is used in the parse-error report below.
        callSecure(
            "userManageInterestSubcategory",
            requestObj,
            { body ->
                try {
                    val response =
                        JsonCodec.fromJson<ResponseBody<UserManageInterestSubcategoryResponseData>>(
                            body,
                            object :
                                TypeToken<ResponseBody<UserManageInterestSubcategoryResponseData>>() {}.type
                        )
                    val status = response.status
                    val data = response.data

                    // The content of data is not read; only its presence decides success.
                    if (status.success && data != null) {
                        onSuccess()
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (err: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(
                        API_NAME,
                        "userManageInterestSubcategory",
                        requestObj.toJson(),
                        err
                    )
                    onFail(status.errorCode, status.description, err)
                }
            },
            { errorCode, errorDescription, throwable ->
                onFail(errorCode, errorDescription, throwable)
            }
        )
    }
    //endregion

    //region userManageShortcut
    @JvmStatic
    fun userManageShortcut(
        token: String,
        action: String,
        shortcutId: Int,
        withUserId: Boolean,
        shortcutList: List<CategoryShortcut>? = null,
        onSuccess: (List<CategoryShortcut>, List<ShortcutCache>, Boolean) -> Unit,
        onFail: (Int?, String, Throwable?) -> Unit
    ) {
        // Reads the user id from the cached user only when withUserId is set. A missing cache or a
        // non-numeric id gives null through toIntOrNull.
        val userId = if (withUserId) {
            ServiceLocator.userService().getUserCache()?.getUserId()?.toIntOrNull()
        } else null
        // shortcutId is sent as category_group_id and the cached user id as bundle_type.
        // need_cache follows withUserId, and campaign_id is always null.
        val requestObj = UserManageShortcutRequest(
            token = token,
            action = action,
            category_group_id = shortcutId,
            need_cache = if (withUserId) 1 else 0,
            shortcut_list = shortcutList,
            campaign_id = null,
            bundle_type = userId,
        )

        callSecure(
            "userManageShortcut",
            requestObj,
            { body ->
                try {
                    val response =
                        JsonCodec.fromJson<ResponseBody<UserManageShortcutResponseData>>(
                            body,
                            object :
                                TypeToken<ResponseBody<UserManageShortcutResponseData>>() {}.type
                        )
                    val status = response.status
                    val data = response.data

                    if (status.success && data != null) {
                        // The server timestamp is recorded before onSuccess runs, so the callback
                        // sees updated time data.
                        ServiceLocator.userService().updateTimeStampAndDifference(
                            data.server_datetime?.toByteArray(
                                Charsets.UTF_8
                            )
                        )
                        // Null shortcut or cache lists become empty lists, so callers never
                        // receive null. The is_default flag is passed through as is.
                        onSuccess(data.shortcut_list.orEmpty(), data.cache_list ?: listOf(), data.is_default)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (err: JsonParseException) {
                    val status = Status.getGsonExceptionStatus(
                        API_NAME,
                        "userManageShortcut",
                        requestObj.toJson(),
                        err
                    )
                    onFail(status.errorCode, status.description, err)
                }
            },
            { errorCode, errorDescription, throwable ->
                onFail(errorCode, errorDescription, throwable)
            }
        )
    }
    //endregion

    //region userAddIgnoreBook
    suspend fun userAddIgnoreBook(
        token: String,
        itemIdList: List<Int>? = null,
        categoryIds: List<Int>? = null
    ): Result<UserAddIgnoreBook.Fail, Boolean> {
        // token is named, and itemIdList and categoryIds are passed positionally in the request's
        // next two parameter slots, so their order there must match.
        return suspendCoroutine { continuation ->
            val requestObj =
                UserAddIgnoreBook.Request(token = token, itemIdList, categoryIds)
            callSecure(
                "userAddIgnoreBook",
                requestObj,
                {
                    try {
                        // The reply carries only a status block, so success is judged from status
                        // alone.
                        val response =
                            JsonCodec.fromJson<StatusOnlyResponse>(
                                it,
                                object :
                                    TypeToken<StatusOnlyResponse>() {}.type
                            )
                        val status = response.status

                        continuation.resume(
                            if (status.success) {
                                true.asSuccess()
                            } else {
                                // Any non-success status maps to NetworkFail; the description is
                                // not inspected.
                                UserAddIgnoreBook.Fail.NetworkFail.asFailure()
                            }
                        )
                    } catch (err: JsonParseException) {
                        Status.getGsonExceptionStatus(
                            API_NAME,
                            "userAddIgnoreBook",
                            requestObj.toJson(),
                            err
                        )
                        // A parse error also ends in NetworkFail, so callers cannot tell it apart
                        // from a rejected status or a transport error.
                        continuation.resume(UserAddIgnoreBook.Fail.NetworkFail.asFailure())
                    }
                },
                { _, _, _ ->
                    continuation.resume(UserAddIgnoreBook.Fail.NetworkFail.asFailure())
                }
            )
        }
    }
    //endregion
}
