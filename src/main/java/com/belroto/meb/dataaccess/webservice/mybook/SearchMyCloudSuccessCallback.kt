/*
 * Decodes a cloud-search response string into a ResponseBody through the type token. It then
 * resumes the suspended caller with either the Data or a Failure chosen from the status, and JSON
 * parse errors also end as a Failure.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSearchMyCloud
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec

internal class SearchMyCloudSuccessCallback(private val cont: Continuation<Result<UserSearchMyCloud.Failure, UserSearchMyCloud.Data?>>, private val method: String) : OnSuccessCallback<String> {

    override fun onSuccess(responseString: String) {
        try {
            val responseBody = JsonCodec.fromJson(responseString, UserSearchMyCloudDataTypeToken().type) as ResponseBody<UserSearchMyCloud.Data>
            val responseStatus = responseBody.status
            val success = if (responseStatus.success) {
                // A success status with no data payload is still reported as SuccessWithNoData, so
                // this path never resumes with a Success that holds null.
                responseBody.data?.asSuccess()
                    ?: UserSearchMyCloud.Failure.SuccessWithNoData(responseStatus.description).asFailure()
            } else {
                // A NOT_FOUND error code is treated like an empty success. Any other code becomes
                // Unknown, carrying the server's description.
                when (responseStatus.errorCode) {
                    // nothing found
                    UserSearchMyCloud.ErrorCode.NOT_FOUND ->
                        UserSearchMyCloud.Failure.SuccessWithNoData(responseStatus.description).asFailure()
                    else -> UserSearchMyCloud.Failure.Unknown(responseStatus.errorCode, responseStatus.description).asFailure()
                }
            }
            cont.resume(success)
        } catch (e: JsonParseException) {
            // GsonError carries the fixed service name and the method passed to the constructor,
            // which identifies the call that failed to parse.
            cont.resume(UserSearchMyCloud.Failure.GsonError("MyBook", method).asFailure())
        }
    }
}
