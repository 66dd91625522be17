/*
 * Resumes a suspended new-password caller with a failure when the request fails. Error codes -1
 * and -7 become a network failure, any other code becomes an error holding the description, and
 * the Throwable is dropped.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.RequestNewPassword
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class RequestNewPasswordFailureCallback(
    private val cont: Continuation<Result<RequestNewPassword.Fail, RequestNewPassword.Success>>
) : OnFailureCallback {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        val fail = when(i) {
            -1,
            -7 -> RequestNewPassword.Fail.NetworkFail
            else -> RequestNewPassword.Fail.Error(failureDescription)
        }
        cont.resume(fail.asFailure())
    }
}
