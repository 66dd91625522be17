/*
 * Converts a transport failure of the move-all-free-books request into a typed Failure and resumes
 * the suspended caller with it.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveAllFreeBookFromMyCloudToArchive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserMoveAllFreeBookFromMyCloudToArchiveFailureCallback(
    private val continuation: Continuation<Result<UserMoveAllFreeBookFromMyCloudToArchive.Failure, UserMoveAllFreeBookFromMyCloudToArchive.Success>>
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        // Error codes -1 and -7 both become ConnectionTimeOut and lose the description; any other
        // code, for example 3 with text "x", becomes Unknown(errorCode = 3, description = "x"),
        // keeping both values for the caller.
        continuation.resume(
            when (errorCode) {
                -1, -7 -> asFailure(UserMoveAllFreeBookFromMyCloudToArchive.Failure.ConnectionTimeOut)
                else -> asFailure(
                    UserMoveAllFreeBookFromMyCloudToArchive.Failure.Unknown(
                        errorCode = errorCode,
                        description = failureDescription
                    )
                )
            }
        )
    }
}
