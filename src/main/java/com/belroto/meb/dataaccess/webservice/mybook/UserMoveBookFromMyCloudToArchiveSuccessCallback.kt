/*
 * Parses the status-only JSON reply of moving one book from the cloud to the archive and resumes
 * the suspended caller with a typed Result. A successful status yields an empty Success, any other
 * status an Unknown failure with the server's error code and description. A JsonParseException
 * resumes with GsonError naming the service and method.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveBookFromMyCloudToArchive
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec

class UserMoveBookFromMyCloudToArchiveSuccessCallback(
    private val continuation: Continuation<Result<UserMoveBookFromMyCloudToArchive.Failure, UserMoveBookFromMyCloudToArchive.Success>>,
    private val method: String
) : OnSuccessCallback<String> {
    override fun onSuccess(responseString: String) {
        try {
            // Only the status field is needed, so the reply is parsed as StatusOnlyResponse
            // through its own type token.
            val response: StatusOnlyResponse = JsonCodec.fromJson(
                responseString,
                UserMoveBookFromMyCloudToArchiveTypeToken().type
            )
            val status = response.status
            continuation.resume(
                if (status.success) {
                    asSuccess(UserMoveBookFromMyCloudToArchive.Success())
                } else {
                    // For example a status with success false, errorCode 3 and description "x"
                    // resumes as Unknown(errorCode = 3, description = "x").
                    asFailure(
                        UserMoveBookFromMyCloudToArchive.Failure.Unknown(
                            errorCode = status.errorCode,
                            description = status.description
                        )
                    )
                }
            )
        } catch (e: JsonParseException) {
            // The exception and raw text are dropped; callers see only the service name and method
            // in GsonError.
            continuation.resume(
                asFailure(
                    UserMoveBookFromMyCloudToArchive.Failure.GsonError(
                        "MyBook",
                        method
                    )
                )
            )
        }
    }
}
