/*
 * Runs two T1C web-service calls through APIConnector.callAPI against the secure URL, using the
 * "T1C" API name. Both calls pass an explicit flag and a 60 * 1000 value. The login call reports
 * back through handler lambdas and also hands raw JSON to the failure path. The customer-info call
 * is a suspend function that turns the callbacks into a Result. Its failures are mapped onto the
 * sealed UserGetCustomerInfoT1CError objects instead of raw codes.
 */
package com.belroto.meb.dataaccess.webservice.user

import android.os.Build
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartMebAndT1CData
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartMebAndT1CRequest
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Base64Encoder
import unnamed.JsonCodec
import unnamed.RequestSerializer
import com.google.gson.reflect.TypeToken

object T1CAPI {
    /**
     * Used both as the API name in each call and as the tag passed to
     * Status.getGsonExceptionStatus on parse errors.
     */
    private const val API_NAME = "T1C"

    /**
     * Note the handler order here: the failure handler comes before the success handler, unlike
     * ThemeAPI. On success the caller receives the token and the customer mobile id.
     */
    @JvmStatic
    fun userLoginStartMebAndT1C(
        username: String,
        password: String,
        encDeviceId: String,
        onFailHandler: (errorCode: Int?, errorDesc: String, exception: Throwable?, jsonResponse: String?) -> Unit,
        onSuccessHandler: (token: String, mobileId: String) -> Unit
    ) {
        val methodName = "userLoginStartMebAndT1C"
        // The password is converted to bytes with Kotlin's default UTF-8 and then Base64-encoded,
        // so "abc" is sent as "YWJj". Build.MODEL supplies the device model string.
        val request = UserLoginStartMebAndT1CRequest(
            encDeviceId,
            Build.MODEL,
            username,
            Base64Encoder.encodeToString(password.toByteArray())
        )

        // The extra false and 60 * 1000 (60000) arguments select a longer callAPI overload that
        // ThemeAPI's calls do not use.
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, methodName, request,
            false,
            60 * 1000,
            object : OnSuccessCallback<String> {
                override fun onSuccess(jsonResponse: String) {
                    try {
                        val responseBody = JsonCodec.fromJson<ResponseBody<UserLoginStartMebAndT1CData>>(
                            jsonResponse,
                            object : TypeToken<ResponseBody<UserLoginStartMebAndT1CData>>() {}.type
                        )
                        val responseData = responseBody.data
                        val status = responseBody.status
                        // Both conditions are needed for success. When customer_mobile_id is null,
                        // an empty string is passed instead, so onSuccessHandler always gets a
                        // non-null mobile id.
                        if (status.success && responseData != null) {
                            onSuccessHandler(
                                responseData.token,
                                responseData.customer_mobile_id ?: ""
                            )
                        } else {
                            // The raw response is forwarded so the caller can read fields beyond
                            // the status code and description.
                            onFailHandler(status.errorCode, status.description, null, jsonResponse)
                        }
                    } catch (exception: JsonParseException) {
                        val parsingStatus = Status.getGsonExceptionStatus(
                            API_NAME,
                            methodName,
                            RequestSerializer.serialize(request),
                            exception
                        )
                        onFailHandler(
                            parsingStatus.errorCode,
                            parsingStatus.description,
                            exception,
                            jsonResponse
                        )
                    }
                }
            },
            object : OnFailureCallback {
                override fun onFailure(
                    errorCode: Int,
                    failureDescription: String,
                    exception: Throwable?
                ) {
                    // A transport failure has no response body, so jsonResponse is null here,
                    // unlike the parse and status failure paths.
                    onFailHandler(errorCode, failureDescription, exception, null)
                }
            })
    }

    /**
     * Suspends until the call completes and returns either the customer data or a typed error. It
     * never throws for server, parse or transport failures that reach these callbacks.
     */
    suspend fun userGetCustomerInfoT1C(
        token: String,
        customerMobileId: String
    ): Result<UserGetCustomerInfoT1CError, UserGetCustomerInfoT1CData> {
        // Every branch inside these callbacks resumes the continuation exactly once. A second
        // resume on the same continuation would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            val methodName = "userGetCustomerInfoT1C"
            val request = UserGetCustomerInfoT1CRequest(token, customerMobileId)
            APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, methodName, request,
                false,
                60 * 1000,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(jsonResponse: String) {
                        try {
                            val responseBody =
                                JsonCodec.fromJson<ResponseBody<UserGetCustomerInfoT1CData>>(
                                    jsonResponse,
                                    object : TypeToken<ResponseBody<UserGetCustomerInfoT1CData>>() {}.type
                                )
                            val status = responseBody.status
                            if (status.success) {
                                val responseData = responseBody.data
                                if (responseData != null) {
                                    continuation.resume(responseData.asSuccess())
                                } else {
                                    // A success status without data cannot be told apart from
                                    // other unexpected replies, so it becomes UnknownError.
                                    continuation.resume(UserGetCustomerInfoT1CError.UnknownError.asFailure())
                                }
                            } else {
                                // Maps the server's error code onto an error object. For example,
                                // 97 gives InvalidToken, while 4 or any other unlisted value gives
                                // UnknownError.
                                val error = when (status.errorCode) {
                                    1 -> UserGetCustomerInfoT1CError.InvalidMobileId
                                    2 -> UserGetCustomerInfoT1CError.FailToConnectT1CServer
                                    3 -> UserGetCustomerInfoT1CError.ErrorUpdateBalancePoint
                                    97 -> UserGetCustomerInfoT1CError.InvalidToken
                                    else -> UserGetCustomerInfoT1CError.UnknownError
                                }
                                continuation.resume(error.asFailure())
                            }
                        } catch (exception: JsonParseException) {
                            // The parse exception and response text are dropped; callers only
                            // learn that parsing failed.
                            continuation.resume(UserGetCustomerInfoT1CError.ParseJsonFail.asFailure())
                        }
                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, failureDescription: String, exception: Throwable?) {
                        // The connector's code, description and exception are all discarded, and
                        // every transport failure becomes the same NetworkFail.
                        continuation.resume(UserGetCustomerInfoT1CError.NetworkFail.asFailure())
                    }
                }
            )
        }
    }

    /**
     * Each case is a singleton object, so a when over this type can match every case without an
     * else branch. Adding a case forces such when expressions to handle it.
     */
    sealed class UserGetCustomerInfoT1CError {
        object InvalidToken: UserGetCustomerInfoT1CError()
        object InvalidMobileId: UserGetCustomerInfoT1CError()
        object FailToConnectT1CServer: UserGetCustomerInfoT1CError()
        object ErrorUpdateBalancePoint: UserGetCustomerInfoT1CError()
        object ParseJsonFail: UserGetCustomerInfoT1CError()
        object UnknownError: UserGetCustomerInfoT1CError()
        object NetworkFail: UserGetCustomerInfoT1CError()
    }
}
