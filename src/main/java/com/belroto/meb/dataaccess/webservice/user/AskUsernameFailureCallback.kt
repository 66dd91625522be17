/*
 * Turns a failed username request into a failure result on a suspended caller's continuation.
 * Error codes -1 and -7 become a network failure, and every other code becomes an error carrying
 * the description.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AskUsernameFailureCallback(
        private val cont: Continuation<Result<AskUsername.Fail, AskUsername.Success>>
) : OnFailureCallback {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        // For example, code -2 with description "x" yields Error("x"); the Throwable is ignored.
        val failure = when(i) {
            -1,
            -7 -> AskUsername.Fail.NetworkFail
            else -> AskUsername.Fail.Error(failureDescription)
        }
        cont.resume(failure.asFailure())
    }
}
