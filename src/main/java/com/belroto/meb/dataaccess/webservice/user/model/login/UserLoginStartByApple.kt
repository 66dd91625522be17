/*
 * Defines the request, success payload and failures for the Apple sign-in login call. Request
 * sends the identity token and authorization code with device details, and Data holds nullable
 * success fields. Fail separates transport and parsing failures from server-coded ones, whose
 * numbers come from ErrorCode.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartByApple {
class Request(
        val id_token: String,
        val code: String,
        val device_id: String,
        val device_name: String,
        val push_device_token: String
    ) : BaseRequest()

    class Data(
        val token: String?,
        val has_books_in_shelf: Boolean?,
        val apple_user_id: String?,
        val apple_user_email: String?
    )

    sealed class Fail {
        object ConnectionTimeOut : Fail()
        class GsonError(val description: String) : Fail()
        object NetworkError : Fail()
        /**
         * The singleton cases take their codes from ErrorCode (12, 13, 14), while Unknown and
         * UserNotFound take a code from the caller; NotFoundUser (16) has no singleton of its own.
         */
        sealed class FailWithErrorCode(val code: Int) : Fail() {
            object UserIsDisabled : FailWithErrorCode(ErrorCode.UserIsDisabled.code)
            object UserIsDeleted : FailWithErrorCode(ErrorCode.UserIsDeleted.code)
            object DeviceLimit : FailWithErrorCode(ErrorCode.ErrorDeviceLimit.code)
            class Unknown(theCode: Int, val description: String) : FailWithErrorCode(theCode)
            /**
             * appleUserId and appleUserEmail are non-null here even though the matching Data
             * fields are nullable.
             */
            class UserNotFound(
                theCode: Int,
                val appleUserId: String,
                val appleUserEmail: String
            ) : FailWithErrorCode(theCode)
        }
    }

    enum class ErrorCode(val code: Int) {
        UserIsDisabled(12),
        UserIsDeleted(13),
        ErrorDeviceLimit(14),
        NotFoundUser(16)
    }
}
