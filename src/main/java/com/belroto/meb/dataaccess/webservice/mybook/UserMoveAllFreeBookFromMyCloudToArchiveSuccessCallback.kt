/*
 * Parses the status-only JSON reply of the move-all-free-books request and resumes the suspended
 * caller with a typed Result. Only the status is read: success yields an empty Success object,
 * anything else an Unknown failure carrying the server's error code and description. A
 * JsonParseException resumes with GsonError naming the service and method. Each path resumes the
 * continuation exactly once.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveAllFreeBookFromMyCloudToArchive
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec

class UserMoveAllFreeBookFromMyCloudToArchiveSuccessCallback(
    private val continuation: Continuation<Result<UserMoveAllFreeBookFromMyCloudToArchive.Failure, UserMoveAllFreeBookFromMyCloudToArchive.Success>>,
    private val method: String
) : OnSuccessCallback<String> {
    override fun onSuccess(responseString: String) {
        try {
            // The reply carries no payload, so the type token resolves to StatusOnlyResponse
            // rather than a ResponseBody of data.
            val response: StatusOnlyResponse = JsonCodec.fromJson(
                responseString,
                UserMoveAllFreeBookFromMyCloudToArchiveTypeToken().type
            )
            val status = response.status
            continuation.resume(
                if (status.success) {
                    asSuccess(UserMoveAllFreeBookFromMyCloudToArchive.Success())
                } else {
                    // Server-side failures always map to Unknown here; ConnectionTimeOut comes
                    // only from the failure callback.
                    asFailure(
                        UserMoveAllFreeBookFromMyCloudToArchive.Failure.Unknown(
                            errorCode = status.errorCode,
                            description = status.description
                        )
                    )
                }
            )
        } catch (e: JsonParseException) {
            // The exception and raw response text are not passed on; GsonError holds only the
            // service name and method.
            continuation.resume(
                asFailure(
                    UserMoveAllFreeBookFromMyCloudToArchive.Failure.GsonError(
                        "MyBook",
                        method
                    )
                )
            )
        }
    }
}
