/*
 * Parses the JSON reply of the hash-password login-start call and hands the outcome to one of two
 * caller lambdas. The token and has_books_in_shelf go to onSuccessHandler only when the status is
 * successful and data is present. In every other case onFail gets the server's code and
 * description, with no throwable. A parse error sends onFail the built status together with the
 * exception.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginWithHashPassword
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.fromJson
import unnamed.requestToString

internal class UserLoginStartWithHashPasswordSuccessCallback(
    private val onSuccessHandler: (token: String, has_books_in_shelf: Boolean) -> Unit,
    private val onFail: (errorCode: Int?, failureDescription: String, throwable: Throwable?) -> Unit,
    private val method: String,
    private val request: UserLoginWithHashPassword.Request
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        try {
            // Parsing uses UserLoginStartWithHashPasswordTypeToken, not the Any-typed
            // ParseTypeToken.
            val body = jsonResponse.fromJson<ResponseBody<UserLoginWithHashPassword.Data>>(
                UserLoginStartWithHashPasswordTypeToken().type
            )
            val data = body.data
            val status = body.status
            // A success status with null data still goes to onFail, carrying the server's code and
            // description.
            if (status.success && data != null)
                onSuccessHandler.invoke(data.token, data.has_books_in_shelf)
            else onFail.invoke(status.errorCode, status.description, null)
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
