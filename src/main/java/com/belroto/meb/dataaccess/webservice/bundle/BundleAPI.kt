/*
 * Wraps the remote "Bundle" service. Each method builds a request object, sends it with a remote
 * method name, parses the JSON reply into a ResponseBody of the matching data type and turns its
 * status into an outcome. The first two methods call APIConnector.callAPI with the secure URL and
 * report through plain onFail/onSuccess lambdas. The rest are suspend functions that wrap
 * callSecure in suspendCoroutine and resume once with a Result holding either a failure or the
 * data. Depending on the method, failures are classified from the status message, from the numeric
 * errorCode or as one fixed failure value. The object keeps no mutable state, so calls do not
 * depend on one another or on call order.
 */
package com.belroto.meb.dataaccess.webservice.bundle

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.bundle.model.GetBundleInformationData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeFailure
import com.belroto.meb.dataaccess.webservice.bundle.model.UserAssignBundleTypeByCodeRequest
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetBundleInfoByVerifyCodeData
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetBundleInfoByVerifyCodeFailure
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetBundleInfoByVerifyCodeRequest
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetCacheBundleBooks2
import com.belroto.meb.dataaccess.webservice.bundle.model.UserGetMultipleCacheBundle
import com.belroto.meb.dataaccess.webservice.bundle.model.UserRequestGetBundleBook
import com.belroto.meb.dataaccess.webservice.bundle.model.UserSearchBundleType
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.cache.CacheOption
import com.dorvoza.lib.gsonx.JsonParseException
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.BaseAPI
import unnamed.JsonConvert
import com.google.gson.reflect.TypeToken
import unnamed.toJsonString

object BundleAPI : BaseAPI() {

    /**
     * Holds the same literal that getAPIName returns; the methods below read the service name
     * through getAPIName, both when calling and when building parse-error statuses.
     */
    const val API_NAME = "Bundle"

    override fun getAPIName() = "Bundle"

    @JvmStatic
    fun userGetBundleInformation(
        token: String,
        onFail: (errorCode: Int?, failureDescription: String, e: Throwable?) -> Unit,
        onSuccess: (GetBundleInformationData) -> Unit
    ) {

        // The request carries nothing but the token, so the server identifies the bundle
        // information from the token alone.
        val request = BaseRequestWithToken(token = token)

        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            getAPIName(),
            "userGetBundleInformation",
            request,
            OnSuccessCallback<String> { jsonResponse ->
                try {
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Gson builds GetBundleInformationData for the data field instead of a generic
                    // map; the cast afterwards is unchecked.
                    val response =
                        JsonConvert.fromJson(
                            jsonResponse,
                            object : TypeToken<ResponseBody<GetBundleInformationData>>() {}.type
                        ) as ResponseBody<GetBundleInformationData>

                    val status = response.status
                    val statusData = response.data

                    // Success needs both the status flag and non-null data. A reply marked
                    // successful but without data goes to onFail with the server's errorCode and
                    // description and a null throwable.
                    if (status.success && statusData != null) {
                        onSuccess(statusData)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    // A malformed reply becomes a Status built from the service name, method name,
                    // serialized request and exception. Its errorCode and description go to onFail
                    // together with the exception, so callers can tell parse errors from server
                    // refusals, which pass null.
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(
                        getAPIName(),
                        "userGetBundleInformation",
                        request.toJsonString(),
                        e
                    )

                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            },
            OnFailureCallback { errorCode, failureDescription, e ->
                onFail(errorCode, failureDescription, e)
            }
        )
    }

    @JvmStatic
    fun userSearchBundleType(
        token: String,
        includeAll: Boolean,
        onFail: (errorCode: Int?, failureDescription: String, e: Throwable?) -> Unit,
        onSuccess: (data: UserSearchBundleType.Data) -> Unit
    ) {
        // includeAll true sends is_show_in_store = "all", and false sends "no".
        val request =
            UserSearchBundleType.Request(
                token = token,
                is_show_in_store = if (includeAll) "all" else "no"
            )
        // The success and failure handling here mirrors userGetBundleInformation; only the request
        // and the data type differ.
        APIConnector.callAPI(
            APIConnector.MEB_SECURE_API_URL,
            getAPIName(),
            "userSearchBundleType",
            request,
            OnSuccessCallback<String> { jsonResponse ->
                try {
                    val response =
                        JsonConvert.fromJson(
                            jsonResponse,
                            object : TypeToken<ResponseBody<UserSearchBundleType.Data>>() {}.type
                        ) as ResponseBody<UserSearchBundleType.Data>

                    val status = response.status
                    val statusData = response.data

                    if (status.success && statusData != null) {
                        onSuccess(statusData)
                    } else {
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    val gsonExceptionStatus = Status.getGsonExceptionStatus(
                        getAPIName(),
                        "userSearchBundleType",
                        request.toJsonString(),
                        e
                    )

                    onFail(gsonExceptionStatus.errorCode, gsonExceptionStatus.description, e)
                }
            },
            OnFailureCallback { errorCode, failureDescription, e ->
                onFail(errorCode, failureDescription, e)
            }
        )
    }

    /**
     * Fetches one page of bundle books as a Result. bundleId may be null and is sent as
     * bundle_type, token is sent as page_cache and language as content_type. The function suspends
     * until exactly one of the callbacks below resumes it.
     */
    @JvmStatic
    suspend fun userGetCacheBundleBooks2(
        bundleId: Int?,
        token: String,
        cacheOption: CacheOption,
        pageIndex: Int,
        pageSize: Int,
        language: String
    ): Result<UserGetCacheBundleBooks2.Fail, UserGetCacheBundleBooks2.Data> =
        suspendCoroutine { cont ->
            val request = UserGetCacheBundleBooks2.Request(
                bundle_type = bundleId,
                page_cache = token,
                option = cacheOption,
                target_page_no = pageIndex,
                result_per_page = pageSize,
                content_type = language
            )
            // suspendCoroutine allows only one resume per continuation. Every branch below calls
            // resume exactly once, and a callback that never fires would leave the caller
            // suspended.
            callSecure(
                "userGetCacheBundleBooks2",
                request,
                onSuccess = OnSuccessCallback<String> { jsonResponse ->
                    try {
                        val response =
                            JsonConvert.fromJson(
                                jsonResponse,
                                object : TypeToken<ResponseBody<UserGetCacheBundleBooks2.Data>>() {}.type
                            ) as ResponseBody<UserGetCacheBundleBooks2.Data>
                        val status = response.status
                        val statusData = response.data

                        // Three outcomes are possible. Success with data gives Success(data).
                        // Success with null data gives BooksEmpty, so an empty page is not
                        // reported as a network problem. Any non-success status gives
                        // InternetFail; for example, a reply with success=false and data present
                        // still yields InternetFail.
                        val result = when {
                            status.success -> {
                                statusData?.asSuccess()
                                    ?: UserGetCacheBundleBooks2.Fail.BooksEmpty.asFailure()
                            }
                            else -> UserGetCacheBundleBooks2.Fail.InternetFail.asFailure()
                        }

                        cont.resume(result)
                    } catch (e: JsonParseException) {
                        // Unlike the callback-based methods, no Status is built here, so a parse
                        // error looks the same to the caller as a failed connection.
                        cont.resume(UserGetCacheBundleBooks2.Fail.InternetFail.asFailure())
                    }
                },
                onFail = OnFailureCallback { errorCode, failureDescription, e ->
                    cont.resume(UserGetCacheBundleBooks2.Fail.InternetFail.asFailure())
                }
            )
        }

    /**
     * Sends pageIndex as bundle_type, pageCacheList as page_cache_list and token as content_type.
     * The Fail type carries a message and errorCode, so callers get more detail than from
     * userGetCacheBundleBooks2.
     */
    @JvmStatic
    suspend fun userGetMultipleCacheBundle(
        pageIndex: Int,
        pageCacheList: List<UserGetMultipleCacheBundle.PageCacheList>,
        token: String
    ): Result<UserGetMultipleCacheBundle.Fail, UserGetMultipleCacheBundle.Data> =
        suspendCoroutine { cont ->
            val request = UserGetMultipleCacheBundle.Request(
                bundle_type = pageIndex,
                page_cache_list = pageCacheList,
                content_type = token
            )
            callSecure(
                "userGetMultipleCacheBundle",
                request,
                onSuccess = OnSuccessCallback<String> { jsonResponse ->
                    try {
                        val response =
                            JsonConvert.fromJson(
                                jsonResponse,
                                object : TypeToken<ResponseBody<UserGetMultipleCacheBundle.Data>>() {}.type
                            ) as ResponseBody<UserGetMultipleCacheBundle.Data>
                        val status = response.status
                        val statusData = response.data

                        // Success with null data is treated as InternetFail with the status
                        // message and errorCode, unlike userGetCacheBundleBooks2, which reports
                        // BooksEmpty in that case. A non-success status yields the same failure
                        // shape.
                        val result = when {
                            status.success -> {
                                statusData?.asSuccess().takeIf { it != null }
                                    ?: UserGetMultipleCacheBundle.Fail.InternetFail(
                                        status.message,
                                        status.errorCode
                                    )
                                        .asFailure()
                            }
                            else -> UserGetMultipleCacheBundle.Fail.InternetFail(
                                status.message,
                                status.errorCode
                            ).asFailure()
                        }

                        cont.resume(result)
                    } catch (e: JsonParseException) {
                        // The parse-error Status supplies the message and errorCode placed in
                        // InternetFail, so this path reports its details in the same shape as a
                        // server refusal.
                        val gsonExceptionStatus = Status.getGsonExceptionStatus(
                            getAPIName(),
                            "userGetMultipleCacheBundle",
                            request.toJsonString(),
                            e
                        )
                        val result = UserGetMultipleCacheBundle.Fail.InternetFail(
                            gsonExceptionStatus.message,
                            gsonExceptionStatus.errorCode
                        ).asFailure()
                        cont.resume(result)
                    }
                },
                onFail = OnFailureCallback { errorCode, failureDescription, e ->
                    val result = UserGetMultipleCacheBundle.Fail.InternetFail(
                        failureDescription,
                        errorCode
                    ).asFailure()
                    // A transport failure passes its description and errorCode into InternetFail;
                    // the throwable is dropped.
                    cont.resume(result)
                }
            )
        }

    /**
     * The success value is the server's status message string, not a data object. The response is
     * parsed with java.util.Objects as its data type, and only the status is read afterwards.
     * bundleTypeId may be null.
     */
    suspend fun userRequestGetBundleBook(
        token: String,
        bookId: Int,
        bundleTypeId: Int?
    ): Result<UserRequestGetBundleBook.Fail, String> =
        suspendCoroutine { cont ->
            val request = UserRequestGetBundleBook.Request(
                token = token,
                book_id = bookId,
                bundle_type = bundleTypeId
            )
            callSecure("userRequestGetBundleBook", request,
                onSuccess = OnSuccessCallback<String> { jsonResponse ->
                    try {
                        val response =
                            JsonConvert.fromJson(
                                jsonResponse,
                                object : TypeToken<ResponseBody<Objects>>() {}.type
                            ) as ResponseBody<Objects>
                        val status = response.status

                        // A successful status returns its message as the Success value, or
                        // InternetFail if the message is null. A non-successful status is
                        // classified by handleUserRequestGetBundleBook from the message text.
                        when {
                            status.success -> {
                                cont.resume(
                                    status.message?.asSuccess()
                                        ?: UserRequestGetBundleBook.Fail.InternetFail.asFailure()
                                )
                            }
                            else -> handleUserRequestGetBundleBook(
                                status.message,
                                cont
                            )
                        }

                    } catch (e: JsonParseException) {
                        // The parse-error description goes through the same message lookup, so it
                        // resolves to InternetFail unless it equals one of the known keys.
                        val gsonExceptionStatus = Status.getGsonExceptionStatus(
                            getAPIName(),
                            "userRequestGetBundleBook",
                            request.toJsonString(),
                            e
                        )

                        handleUserRequestGetBundleBook(
                            gsonExceptionStatus.description,
                            cont
                        )
                    }
                },
                onFail = OnFailureCallback { errorCode, failureDescription, e ->

                    handleUserRequestGetBundleBook(
                        failureDescription,
                        cont
                    )
                })
        }

    // Maps a server message to the matching failure and resumes the caller with it
    private fun handleUserRequestGetBundleBook(
        message: String,
        cont: Continuation<Result<UserRequestGetBundleBook.Fail, String>>
    ) {
        // Matches the whole message exactly and case-sensitively. For example,
        // "Bundle_userRequestGetBundleBook_InvalidInputBookId" gives InvalidInputBookId, while any
        // text outside the four keys, including a different case, gives InternetFail. The first
        // key maps to BundleExpire.
        val result = when (message) {
            "Bundle_userRequestGetBundleBook_YourBundleTypesDontMatchWithThisBook" -> UserRequestGetBundleBook.Fail.BundleExpire.asFailure()
            "Bundle_userRequestGetBundleBook_InvalidInputToken" -> UserRequestGetBundleBook.Fail.InvalidInputToken.asFailure()
            "Bundle_userRequestGetBundleBook_ThisBookIsNotInYourBundleTypes" -> UserRequestGetBundleBook.Fail.ThisBookIsNotInYourBundleTypes.asFailure()
            "Bundle_userRequestGetBundleBook_InvalidInputBookId" -> UserRequestGetBundleBook.Fail.InvalidInputBookId.asFailure()
            else -> UserRequestGetBundleBook.Fail.InternetFail.asFailure()
        }
        // This is the only resume for the non-success, parse-error and transport paths of
        // userRequestGetBundleBook. Callers must not resume the continuation again after passing
        // it here.
        cont.resume(result)
    }

    /**
     * Redeems a verify code for the user's token and returns the assigned bundle data, or a
     * failure classified from the server's message.
     */
    suspend fun userAssignBundleTypeByCode(
        verifyCode: String,
        token: String
    ): Result<UserAssignBundleTypeByCodeFailure, UserAssignBundleTypeByCodeData> = suspendCoroutine { cont ->
        val request = UserAssignBundleTypeByCodeRequest(verify_code = verifyCode, token = token)
        // The remote method name is spelled with a lowercase "by", the same spelling used in the
        // message keys matched below. Changing one without the other would break the mapping.
        callSecure("userAssignBundleTypebyCode", request,
            onSuccess = OnSuccessCallback<String> { jsonResponse ->
                try {
                    val response = JsonConvert.fromJson(
                        jsonResponse,
                        object : TypeToken<ResponseBody<UserAssignBundleTypeByCodeData>>() {}.type
                    ) as ResponseBody<UserAssignBundleTypeByCodeData>
                    val status = response.status
                    // Success with null data becomes ServerError, so the Success branch always
                    // carries non-null data.
                    if (status.success) {
                        val data = response.data
                        if (data != null) {
                            cont.resume(data.asSuccess())
                        } else {
                            cont.resume(UserAssignBundleTypeByCodeFailure.ServerError.asFailure())
                        }
                    } else {
                        // Exact message keys select specific failures. Both the UnknownError key
                        // and any unlisted message become ServerError; for example, a null or
                        // empty message ends in ServerError.
                        val failure = when (status.message) {
                            "Bundle_userAssignBundleTypebyCode_UnknownError" -> UserAssignBundleTypeByCodeFailure.ServerError
                            "Bundle_userAssignBundleTypebyCode_InvalidVerifyCode" -> UserAssignBundleTypeByCodeFailure.InvalidVerifyCode
                            "Bundle_userAssignBundleTypebyCode_InvalidExpireDate" -> UserAssignBundleTypeByCodeFailure.InvalidExpireDate
                            "Bundle_userAssignBundleTypebyCode_AlreadyHaveBundleUser" -> UserAssignBundleTypeByCodeFailure.AlreadyHaveBundleUser
                            "Bundle_userAssignBundleTypebyCode_CannotCreateBundleUser" -> UserAssignBundleTypeByCodeFailure.CannotCreateBundleUser
                            "Bundle_userAssignBundleTypebyCode_InvalidToken" -> UserAssignBundleTypeByCodeFailure.InvalidToken
                            "Bundle_userAssignBundleTypebyCode_InvalidInputToken" -> UserAssignBundleTypeByCodeFailure.InvalidInputToken
                            "Bundle_userAssignBundleTypebyCode_VerifyCodeWasUsed" -> UserAssignBundleTypeByCodeFailure.VerifyCodeWasUsed
                            else -> UserAssignBundleTypeByCodeFailure.ServerError
                        }
                        cont.resume(failure.asFailure())
                    }
                } catch (e: JsonParseException) {
                    // A parse error counts as ServerError, while the transport failure below
                    // becomes NetworkError. This lets the caller tell a bad reply apart from a
                    // connection problem.
                    cont.resume(UserAssignBundleTypeByCodeFailure.ServerError.asFailure())
                }
            },
            onFail = OnFailureCallback { errorCode, failureDescription, e ->
                cont.resume(UserAssignBundleTypeByCodeFailure.NetworkError.asFailure())
            }
        )
    }

    /**
     * Has the same shape as userAssignBundleTypeByCode, but failures are chosen from the numeric
     * errorCode instead of the message text.
     */
    suspend fun userGetBundleInfoByVerifyCode(
        token: String,
        verifyCode: String
    ): Result<UserGetBundleInfoByVerifyCodeFailure, UserGetBundleInfoByVerifyCodeData> = suspendCoroutine { cont ->
        val request = UserGetBundleInfoByVerifyCodeRequest(token = token, verify_code = verifyCode)
        callSecure("userGetBundleInfoByVerifyCode", request,
            onSuccess = OnSuccessCallback<String> { jsonResponse ->
                try {
                    val response = JsonConvert.fromJson(
                        jsonResponse,
                        object : TypeToken<ResponseBody<UserGetBundleInfoByVerifyCodeData>>() {}.type
                    ) as ResponseBody<UserGetBundleInfoByVerifyCodeData>
                    val status = response.status
                    if (status.success) {
                        val data = response.data
                        if (data != null) {
                            cont.resume(data.asSuccess())
                        } else {
                            cont.resume(UserGetBundleInfoByVerifyCodeFailure.ServerError.asFailure())
                        }
                    } else {
                        // errorCode can be null; a null or unlisted code falls to ServerError. For
                        // example, errorCode 7 gives VerifyCodeNotFound, while 0 or 8 gives
                        // ServerError.
                        val failure = when (status.errorCode) {
                            1 -> UserGetBundleInfoByVerifyCodeFailure.InvalidInputToken
                            2 -> UserGetBundleInfoByVerifyCodeFailure.InvalidVerifyCode
                            3 -> UserGetBundleInfoByVerifyCodeFailure.InvalidAppId
                            4 -> UserGetBundleInfoByVerifyCodeFailure.InvalidAppPlatform
                            5 -> UserGetBundleInfoByVerifyCodeFailure.InvalidAppVersion
                            6 -> UserGetBundleInfoByVerifyCodeFailure.InvalidToken
                            7 -> UserGetBundleInfoByVerifyCodeFailure.VerifyCodeNotFound
                            else -> UserGetBundleInfoByVerifyCodeFailure.ServerError
                        }
                        cont.resume(failure.asFailure())
                    }
                } catch (e: JsonParseException) {
                    // A parse error gives ServerError, and the transport failure below gives
                    // NetworkError; the error details from onFail are not passed on.
                    cont.resume(UserGetBundleInfoByVerifyCodeFailure.ServerError.asFailure())
                }
            },
            onFail = OnFailureCallback { errorCode, failureDescription, e ->
                cont.resume(UserGetBundleInfoByVerifyCodeFailure.NetworkError.asFailure())
            }
        )
    }

}
