/*
 * Resumes the suspended Facebook login-start call with a failure Result whenever the transport
 * reports an error.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserLogInStartFBFailureCallback(
    private val continuation: Continuation<Result<UserLogInStartFB.Fail, UserLogInStartFB.Data>>
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
        // The error code, description and throwable are all discarded, so every transport failure
        // becomes the same NetworkFail.
        continuation.resume(UserLogInStartFB.Fail.NetworkFail.asFailure())
    }
}
