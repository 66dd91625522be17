/*
 * Sends a new profile picture for the user: execute reads the image behind the Uri as Base64
 * through the app context, passes it with the token to UsersAPI, and on success triggers a forced
 * profile reload. Numeric failure codes become Fail cases through handleOnFailed.
 */
package com.belroto.meb.dataaccess.webservice.user.model.editprofilepicture

import android.net.Uri
import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UsersAPI
import unnamed.GlobalState
import unnamed.ServiceLocator
import unnamed.readAsBase64

class UserEditProfilePicture {

    data class Request(
            val token: String?,
            val user_logo_file_base64: String?) : BaseRequest()

    sealed class Fail {

        object InvalidInputToken : Fail()
        object InvalidUserID : Fail()
        object InvalidAppID : Fail()
        object InvalidAppPlatform : Fail()
        object InvalidUserLogoFile : Fail()
        object NetworkFail : Fail()
    }

    companion object {
        /**
         * Codes 1 to 5 each name one invalid input; every other code, including 0 and negatives,
         * becomes NetworkFail.
         */
        fun handleOnFailed(code: Int): Fail {
            return when (code) {
                1 -> Fail.InvalidInputToken
                2 -> Fail.InvalidUserID
                3 -> Fail.InvalidAppID
                4 -> Fail.InvalidAppPlatform
                5 -> Fail.InvalidUserLogoFile
                else -> Fail.NetworkFail
            }
        }
    }

    suspend fun execute(
            token: String?,
            uri: Uri?): Result<Fail, Boolean> {

        val context = GlobalState.getAppContext()
        val user_logo_file_base64 = context.readAsBase64(uri, "user_logo_file")

        // A null token goes out as an empty string, and the reload runs only on success.
        return UsersAPI.userEditProfilePicture(token.orEmpty(), user_logo_file_base64).onSuccess {
            ServiceLocator.getLi().loadUserProfile(true)
        }
    }

}
