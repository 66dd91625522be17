/*
 * Adapts a typed status-only response for a password change into a Boolean result on a suspended
 * caller. Transport errors arrive through onFailure and server replies through onSuccess, and each
 * path resumes the continuation once.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.UserChangePassword
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ChangePasswordCallback(
        private val cont: Continuation<Result<UserChangePassword.Fail, Boolean>>,
        private val method: String
) : BaseCallback<StatusOnlyResponse>() {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        // Codes -7 and -1 both map to a timeout, and -2 maps to a parse error tagged with "Users"
        // and the method name. Any other code is passed by its description to handleOnFailed.
        val fail = when(i) {
            -7 -> UserChangePassword.Fail.ConnectionTimeOut
            -1 -> UserChangePassword.Fail.ConnectionTimeOut
            -2 -> UserChangePassword.Fail.GsonError("Users", method)
            else -> UserChangePassword.handleOnFailed(failureDescription)
        }
        cont.resume(fail.asFailure())
    }

    override fun onSuccess(response: StatusOnlyResponse) {
        val status = response.status
        val result = if (status.success)
            true.asSuccess()
        else
            UserChangePassword.handleOnFailed(status.message).asFailure()

        cont.resume(result)
    }
}
