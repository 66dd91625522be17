/*
 * Parses the JSON reply of a login start call and reports through plain lambdas, not a coroutine.
 * Success needs both a successful status and non-null data, and then the token and the
 * has_books_in_shelf flag go to onSuccess. Anything else, including success with null data, sends
 * the status code and description to onFail. On a JSON parse error, onFail gets a status built
 * from the method and serialized request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStart
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.parseJson
import unnamed.toJson

internal class UserRemoteLoginStartSuccessCallback(
    private val onSuccess: ((String, Boolean) -> Unit),
    private val onFail: (Int, String, Throwable?) -> Unit,
    private val method: String,
    private val request: UserRemoteLoginStart.Request
)
    : OnSuccessCallback<String>
{
    override fun onSuccess(jsonResponse: String) {
        try {
            @Suppress("UNCHECKED_CAST")
            val responseBody = parseJson(jsonResponse, UserRemoteLoginStartTypeToken().type) as ResponseBody<UserRemoteLoginStart.Data>

            val data = responseBody.data
            val status = responseBody.status

            if (status.success && data != null) {
                onSuccess.invoke(data.token, data.has_books_in_shelf)
            } else {
                onFail.invoke(status.errorCode, status.description, null)
            }
        } catch (e: JsonParseException) {
            val exceptionStatus = Status.getGsonExceptionStatus(
                "Users",
                method,
                request.toJson(),
                e
            )
            onFail.invoke(exceptionStatus.errorCode, exceptionStatus.description, e)
        }
    }
}
