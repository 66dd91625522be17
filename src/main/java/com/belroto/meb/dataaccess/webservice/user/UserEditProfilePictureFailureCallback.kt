/*
 * Maps a transport failure of the profile-picture edit call to a failed Result and resumes the
 * suspended coroutine. Only the error code is kept, translated by
 * UserEditProfilePicture.handleOnFailed; the description and throwable are dropped.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserEditProfilePictureFailureCallback(
        private val continuation: Continuation<Result<UserEditProfilePicture.Fail, Boolean>>
) : OnFailureCallback {

    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        val error = UserEditProfilePicture.handleOnFailed(errorCode)
        continuation.resume(asFailure(error))
    }
}
