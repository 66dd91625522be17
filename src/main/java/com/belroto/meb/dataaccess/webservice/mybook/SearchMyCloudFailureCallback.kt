/*
 * Turns a failed cloud-search call into a UserSearchMyCloud Failure and resumes the suspended
 * caller, whose success type is nullable Data.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserSearchMyCloud
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SearchMyCloudFailureCallback(private val cont: Continuation<Result<UserSearchMyCloud.Failure, UserSearchMyCloud.Data?>>) : OnFailureCallback {

    override fun onFailure(errorType: Int, failureDescription: String, failureThrowable: Throwable?) {
        // -7 and -1 collapse into ConnectionTimeOut. Every other code goes into Unknown with the
        // description, and the throwable is dropped.
        val failure = when(errorType) {
            // connection time-out / no connection
            -7, -1 ->
                UserSearchMyCloud.Failure.ConnectionTimeOut
            else -> UserSearchMyCloud.Failure.Unknown(errorType, failureDescription)
        }
        cont.resume(failure.asFailure())
    }
}
