package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLogInStartFB

import unnamed.AsyncResult
import unnamed.Continuation3

/**
 * Transport failures all collapse to NetworkFail; the error code, description and throwable are
 * dropped.
 */
class UserLogInStartFBFailureCallback(
    private val continuation: Continuation3<Result<UserLogInStartFB.Data>>
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
        continuation.resumeWith(AsyncResult.box(UserLogInStartFB.Fail.NetworkFail.asFailure()))
    }
}
