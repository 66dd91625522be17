/*
 * Wraps the two theme web-service calls as callback-style functions on a singleton client. Each
 * function builds a request object with a fixed level of 2 and sends it through
 * APIConnector.callAPI to the secure URL under the "Theme" API name. The raw JSON reply is parsed
 * into a ResponseBody, whose status decides which handler runs. Only a successful status with a
 * non-null payload reaches onSuccessHandler. Server-reported errors, empty payloads, JSON parse
 * errors and transport failures all end in onFailHandler.
 */
package com.belroto.meb.dataaccess.webservice.theme

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetMyThemesRequest
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoData
import com.belroto.meb.dataaccess.webservice.theme.model.UserGetThemeInfoRequest
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.DebugLog
import unnamed.JsonCodec
import unnamed.RequestSerializer
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken

object ThemeAPI : SecureApiClient() {
    /**
     * Holds the same text that getAPIName returns, but getAPIName uses its own literal, so editing
     * one leaves the other unchanged.
     */
    const val API_NAME = "Theme"

    override fun getAPIName() = "Theme"

    /**
     * Fetches the themes tied to the given token and reports the outcome through exactly one of
     * the two handlers.
     */
    @JvmStatic
    fun userGetMyThemes(
        token: String,
        onSuccessHandler: ((UserGetMyThemesData) -> Unit),
        onFailHandler: (errorCode: Int?, errorDesc: String, exception: Throwable?) -> Unit
    ) {
        val request = UserGetMyThemesRequest(
            token,
            2
        )
        val methodName = "userGetMyThemes"
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, getAPIName(), methodName, request,
            object : OnSuccessCallback<String> {
                override fun onSuccess(it: String) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ResponseBody<UserGetMyThemesData> at runtime, so the payload is built as
                        // that class rather than as an untyped map.
                        val fromJson =
                            JsonCodec.fromJson<ResponseBody<UserGetMyThemesData>>(
                                it,
                                object : TypeToken<ResponseBody<UserGetMyThemesData>>() {}.type
                            )
                        val status = fromJson.status
                        if (status.success) {
                            val responseData = fromJson.data
                            // A success status with no data is still treated as a failure, reusing
                            // the status's own code and description, so onSuccessHandler never
                            // receives null.
                            if (responseData == null) {
                                onFailHandler(status.errorCode, status.description, null)
                            } else {
                                onSuccessHandler(responseData)
                            }
                        } else {
                            onFailHandler(status.errorCode, status.description, null)
                        }
                    } catch (exception: JsonParseException) {
                        // Only JsonParseException is caught here. The failure status is built from
                        // the method name, the serialized request and the exception, and the
                        // exception itself is passed on to the caller.
                        val parsingStatus =
                            Status.getGsonExceptionStatus("MyBook", methodName, RequestSerializer.serialize(request), exception)
                        onFailHandler(
                            parsingStatus.errorCode, parsingStatus.description,
                            exception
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
                    // Transport-level failures are forwarded unchanged, with the connector's code,
                    // description and exception.
                    onFailHandler(errorCode, failureDescription, exception)
                }
            })
    }

    /**
     * Looks up theme details for a list of theme ids and follows the same success and failure
     * rules as userGetMyThemes.
     */
    @JvmStatic
    fun userGetThemeInfo(
        themeIdList: List<Int>,
        onSuccessHandler: ((UserGetThemeInfoData) -> Unit),
        onFailHandler: (errorCode: Int?, errorDesc: String, exception: Throwable?) -> Unit
    ) {
        val request = UserGetThemeInfoRequest(
            themeIdList,
            2
        )
        val methodName = "userGetThemeInfo"
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, getAPIName(), methodName, request,
            object : OnSuccessCallback<String> {
                override fun onSuccess(it: String) {
                    try {
                        // Logs the whole raw response before parsing, so it is recorded even when
                        // parsing later fails.
                        DebugLog.logDebug("userGetThemeInfo response: $it")
                        val fromJson =
                            JsonCodec.fromJson<ResponseBody<UserGetThemeInfoData>>(
                                it,
                                object : TypeToken<ResponseBody<UserGetThemeInfoData>>() {}.type
                            )
                        val status = fromJson.status
                        if (status.success) {
                            val responseData = fromJson.data
                            if (responseData == null) {
                                onFailHandler(status.errorCode, status.description, null)
                            } else {
                                onSuccessHandler(responseData)
                            }
                        } else {
                            onFailHandler(status.errorCode, status.description, null)
                        }
                    } catch (exception: JsonParseException) {
                        val parsingStatus =
                            Status.getGsonExceptionStatus("MyBook", methodName, RequestSerializer.serialize(request), exception)
                        onFailHandler(
                            parsingStatus.errorCode, parsingStatus.description, exception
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
                    onFailHandler(errorCode, failureDescription, exception)
                }
            })
    }
}
