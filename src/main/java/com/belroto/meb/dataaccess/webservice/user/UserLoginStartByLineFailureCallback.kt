/*
 * Converts a transport failure of the UserLoginStartByLine call into Fail.Unknown and resumes the
 * suspended coroutine with that failed Result. It keeps the error code and the description; the
 * throwable is not used.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserLoginStartByLineFailureCallback(
        private val cont: Continuation<Result<UserLoginStartByLine.Fail, UserLoginStartByLine.Data>>
) : OnFailureCallback {

    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        val error = UserLoginStartByLine.Fail.Unknown(errorCode, failureDescription)
        cont.resume(asFailure(error))
    }
}
