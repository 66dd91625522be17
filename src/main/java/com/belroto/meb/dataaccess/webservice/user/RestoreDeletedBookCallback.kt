/*
 * Turns the raw JSON reply of a restore call into one of two outcomes for the caller. onSuccess
 * parses the reply as StatusOnlyResponse through RestoreDeletedBookTypeToken, then calls the
 * success lambda or passes the status code and description to the fail lambda. On a JSON parse
 * error, the service name, method and serialized request are turned into an error status for the
 * fail lambda.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.user.model.restore.UserRestoreDeletedBookRequest
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.parseJson
import unnamed.toJson

internal class RestoreDeletedBookCallback(
    private val onSuccess: (() -> Unit),
    private val onFail: (Int, String, Throwable?) -> Unit,
    private val method: String,
    private val request: UserRestoreDeletedBookRequest
)
    : OnSuccessCallback<String>
{
    override fun onSuccess(jsonResponse: String) {
        try {
            val response = parseJson(jsonResponse, RestoreDeletedBookTypeToken().type) as StatusOnlyResponse
            val status = response.status

            when {
                status.success -> onSuccess.invoke()
                else -> onFail.invoke(status.errorCode, status.description, null)
            }
        } catch (e: JsonParseException) {
            val exceptionStatus = Status.getGsonExceptionStatus(
                "Users",
                method,
                request.toJson(),
                e
            )
            // Passes the exception along, while the server-failure branch above passes null.
            onFail.invoke(exceptionStatus.errorCode, exceptionStatus.description, e)
        }
    }
}
