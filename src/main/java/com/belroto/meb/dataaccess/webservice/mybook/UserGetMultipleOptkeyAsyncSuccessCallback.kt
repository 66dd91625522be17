/*
 * Parses the JSON reply of a multiple-optkey book request and resumes the suspended caller with a
 * Result holding a list of book data or a failure string. Success needs both a successful status
 * and non-null data. The book list is unwrapped from the data object. A JsonParseException resumes
 * with the description of a status built from the service name, the method and the request
 * serialized to JSON.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyRequest
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.StringResources

class UserGetMultipleOptkeyAsyncSuccessCallback(
    private val continuation: Continuation<Result<String, List<UserGetMultipleOptkeyBookData>>>,
    private val method: String,
    private val request: UserGetMultipleOptkeyRequest
) : OnSuccessCallback<String> {
    override fun onSuccess(responseString: String) {
        try {
            val response: ResponseBody<UserGetMultipleOptkeyData> = JsonCodec.fromJson(
                responseString,
                UserGetMultipleOptkeyAsyncTypeToken().type
            )

            val status = response.status
            val result: Result<String, List<UserGetMultipleOptkeyBookData>> = if (status.success && response.data != null) {
                // A successful reply whose book field is null yields an empty list, so callers
                // always get a non-null list; for example data with book null gives
                // asSuccess(emptyList()).
                asSuccess(response.data?.book ?: emptyList())
            } else {
                // This covers both a failed status and a successful status with null data.
                asFailure(status.description)
            }
            continuation.resume(result)
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus(
                "MyBook",
                this.method,
                StringResources.toJson(request),
                e
            )
            continuation.resume(asFailure(status.description))
        }
    }

}
