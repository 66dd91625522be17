/*
 * Turns a failed call to move a book from the cloud into the archive into a Failure result, and
 * resumes the suspended coroutine that waits for it.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserMoveBookFromMyCloudToArchive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MoveBookFromMyCloudToArchiveFailureCallback(private val cont: Continuation<Result<UserMoveBookFromMyCloudToArchive.Failure, UserMoveBookFromMyCloudToArchive.Success>>) : OnFailureCallback {

    override fun onFailure(errorType: Int, failureDescription: String, failureThrowable: Throwable?) {
        // Codes -7 and -1 both become ConnectionTimeOut. Any other code is kept with its
        // description in Unknown. The throwable is never used.
        val failure = when(errorType) {
            // connection time-out / no connection
            -7, -1 ->
                UserMoveBookFromMyCloudToArchive.Failure.ConnectionTimeOut
            else -> UserMoveBookFromMyCloudToArchive.Failure.Unknown(errorType, failureDescription)
        }
        cont.resume(failure.asFailure())
    }
}
