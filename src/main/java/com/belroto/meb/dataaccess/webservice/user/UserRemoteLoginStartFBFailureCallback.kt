/*
 * Failure callback that completes a suspended coroutine with the Unknown failure, whatever error
 * code, description or throwable it receives.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStartFB
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserRemoteLoginStartFBFailureCallback(
    private val cont: Continuation<Result<UserRemoteLoginStartFB.Fail, UserRemoteLoginStartFB.Data>>
) : OnFailureCallback
{
    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        // A continuation may be resumed only once, so a second call here throws
        // IllegalStateException.
        cont.resume(UserRemoteLoginStartFB.Fail.Unknown.asFailure<UserRemoteLoginStartFB.Fail>())
    }
}
