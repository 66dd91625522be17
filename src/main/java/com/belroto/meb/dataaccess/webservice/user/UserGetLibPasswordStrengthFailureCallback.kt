/*
 * Converts a transport failure of the password-strength request into
 * UserGetLibPasswordStrength.Fail.Unknown and resumes the suspended coroutine with it as a failed
 * Result. Unlike the wish-list and profile-picture callbacks, it keeps both the error code and the
 * description; the throwable is ignored.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserGetLibPasswordStrengthFailureCallback(
        private val cont: Continuation<Result<UserGetLibPasswordStrength.Fail, String>>
) : OnFailureCallback {

    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        val error = UserGetLibPasswordStrength.Fail.Unknown(errorCode, failureDescription)
        cont.resume(asFailure(error))
    }
}
