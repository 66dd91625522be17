/*
 * Resumes the suspended coroutine for the profile-picture edit with success true as soon as the
 * call succeeds. The response body is never read, so whatever content the server returns counts as
 * success.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture.UserEditProfilePicture
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserEditProfilePictureSuccessCallback(
        private val continuation: Continuation<Result<UserEditProfilePicture.Fail, Boolean>>
) : OnSuccessCallback<String> {

    override fun onSuccess(response: String) {
        continuation.resume(asSuccess(true))
    }
}
