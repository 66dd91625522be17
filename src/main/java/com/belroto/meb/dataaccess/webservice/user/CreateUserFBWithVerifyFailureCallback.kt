/*
 * Resumes a suspended account-creation caller with a failure when the request fails. Error codes
 * -1 and -7 become a network failure, and any other code becomes an error holding the description;
 * the Throwable is not used.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.CreateUserFBWithVerify
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateUserFBWithVerifyFailureCallback(
        private val cont: Continuation<Result<CreateUserFBWithVerify.Fail, CreateUserFBWithVerify.Success>>
) : OnFailureCallback {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        val fail = when(i) {
            -1,
            -7 -> CreateUserFBWithVerify.Fail.NetworkFail
            else -> CreateUserFBWithVerify.Fail.Error(failureDescription)
        }
        cont.resume(fail.asFailure())
    }
}
