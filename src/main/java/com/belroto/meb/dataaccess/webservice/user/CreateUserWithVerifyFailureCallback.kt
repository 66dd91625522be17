/*
 * Resumes a suspended account-creation caller with a failure that handleOnFailed builds from the
 * description alone. The error code and Throwable are ignored, so no code gets its own failure
 * case.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateUserWithVerifyFailureCallback(
        private val continuation: Continuation<Result<UserCreateUserWithVerify.Fail, Boolean>>
) : OnFailureCallback {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        continuation.resume(
                UserCreateUserWithVerify.handleOnFailed(failureDescription).asFailure()
        )
    }
}
