/*
 * Parses the status-only JSON reply of the logout call. It calls onSuccessHandler when the status
 * is successful; otherwise it calls onFail with the server's code and description. A
 * JsonParseException is turned into a status naming the service, the method and the serialized
 * request. That status goes to onFail together with the exception.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequestWithToken
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.fromJson
import unnamed.requestToString

internal class UserLogoutSuccessCallback(
    private val onSuccessHandler: () -> Unit,
    private val onFail: (errorCode: Int?, failureDescription: String, throwable: Throwable?) -> Unit,
    private val method: String,
    private val request: BaseRequestWithToken
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        try {
            val body = jsonResponse.fromJson<StatusOnlyResponse>(UserLogoutTypeToken().type)
            val status = body.status
            if (status.success) {
                onSuccessHandler.invoke()
            } else {
                // A failed server status passes no throwable, so onFail sees null there.
                onFail.invoke(status.errorCode, status.description, null)
            }
        } catch (e: JsonParseException) {
            val gsonExceptionStatus =
                Status.getGsonExceptionStatus("Users", method, request.requestToString(), e)
            onFail.invoke(
                gsonExceptionStatus.errorCode,
                gsonExceptionStatus.description,
                e
            )
        }
    }
}
