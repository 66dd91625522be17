/*
 * Parses the JSON reply of the book ID lookup and delivers a typed Result to a plain callback
 * rather than a continuation. A successful status with data gives success, a successful status
 * without data gives NotFoundBook, and any other status gives InternetFail. A JsonParseException
 * also ends as InternetFail.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.StringResources

class UserGetMyBookIDNotSuspendSuccessCallback(
    private val callback: (Result<UserGetMyBookID.Fail, UserGetMyBookID.Data>) -> Unit,
    private val method: String,
    private val request: UserGetMyBookID.Request
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        try {
            val response: ResponseBody<UserGetMyBookID.Data> = JsonCodec.fromJson(
                jsonResponse,
                UserGetMyBookIDNotSuspendTypeToken().type
            )

            callback(
                when (response.status.success) {
                    // For example success true with data null resolves to asFailure(NotFoundBook);
                    // the status description is never inspected here.
                    true -> response.data?.let { asSuccess(it) } ?: asFailure(UserGetMyBookID.Fail.NotFoundBook)
                    else -> asFailure(UserGetMyBookID.Fail.InternetFail)
                }
            )
        } catch (e: JsonParseException) {
            // The status is built from the service name, method and request JSON, but the callback
            // below gets only the fixed InternetFail value.
            Status.getGsonExceptionStatus(
                "MyBook",
                method,
                StringResources.toJson(request),
                e
            )
            this.callback(asFailure(UserGetMyBookID.Fail.InternetFail))
        }
    }
}
