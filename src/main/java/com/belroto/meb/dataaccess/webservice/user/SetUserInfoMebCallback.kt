/*
 * Adapts a typed status-only reply to a user-info update into a result on a suspended caller.
 * Transport errors come through onFailure and server replies through onSuccess, and each path
 * resumes the continuation once.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.SetUserInfoMeb
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SetUserInfoMebCallback(
        private val cont: Continuation<Result<SetUserInfoMeb.Fail, SetUserInfoMeb.Success>>,
        private val method: String
) : BaseCallback<StatusOnlyResponse>() {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        // Codes -7 and -1 both mean a timeout, and -2 means a parse error tagged with "Users" and
        // the method. Any other code keeps its number and description in Unknown.
        val fail = when(i) {
            -7 -> SetUserInfoMeb.Fail.ConnectionTimeOut
            -1 -> SetUserInfoMeb.Fail.ConnectionTimeOut
            -2 -> SetUserInfoMeb.Fail.GsonError("Users", method)
            else -> SetUserInfoMeb.Fail.Unknown(i, failureDescription)
        }
        cont.resume(fail.asFailure())
    }

    override fun onSuccess(response: StatusOnlyResponse) {
        val status = response.status
        // A false flag also becomes Unknown, here with the server's error code and description.
        val result = if (status.success)
            SetUserInfoMeb.Success.asSuccess()
        else
            SetUserInfoMeb.Fail.Unknown(status.errorCode, status.description).asFailure()

        cont.resume(result)
    }
}
