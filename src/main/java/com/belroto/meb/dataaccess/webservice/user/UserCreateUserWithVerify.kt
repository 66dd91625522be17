/*
 * Defines the payload for creating a user with a verify code and turns the server's error strings
 * into a fixed set of failures. Request extends BaseRequest and carries credentials, profile
 * fields and optional linked ids, with accept_agreement defaulting to 1. When the call fails, the
 * caller passes the server's error message to handleOnFailed to get a Fail singleton.
 * mapToDescription then turns that singleton into display text. Any message that is not recognised
 * becomes NetworkFail.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserCreateUserWithVerify {

    /**
     * Fields that default to null may be left out. display_name, email, gender and news_letter are
     * nullable but have no default, so each must be passed explicitly, even as null.
     */
    data class Request(val username: String,
                       val password: String,
                       val display_name: String?,
                       val email: String?,
                       val facebook_id: String? = null,
                       val firstname: String? = null,
                       val lastname: String? = null,
                       val gender: Int?,
                       val birthday: String? = null,
                       val news_letter: Int?,
                       val verify_code: String? = null,
                       val is_hash_password: Int? = null,
                       val customer_mobile_id: String? = null,
                       val line_user_id: String? = null,
                       val accept_agreement: Int = 1)
        : BaseRequest()

    //Mark: Parse Error
    companion object {

        /**
         * Matching is exact and case-sensitive. For example, "USERCreUserInvalidEmail" yields
         * UserInvalidEmail (code 11). An empty, misspelled or new message falls through to
         * NetworkFail (code -1), so server-side validation errors can show up as connection
         * errors.
         */
        fun handleOnFailed(errorMessages: String): Fail {
            return when (errorMessages) {
                "USERCreUserAlreadyHaveUser" -> Fail.UserAlreadyHaveUser
                "USERCreUserAlreadyHaveEmail" -> Fail.UserAlreadyHaveEmail
                "USERCreUserMustNotUseSpecialCharacters" -> Fail.UserMustNotUseSpecialCharacters
                "USERCreUserInvalidUsername" -> Fail.UserInvalidUsername
                "USERCreUserInvalidFirstname" -> Fail.UserInvalidFirstname
                "USERCreUserInvalidGender" -> Fail.UserInvalidGender
                "USERCreUserInvalidEmail" -> Fail.UserInvalidEmail
                "USERCreUserInvalidFacebookId" -> Fail.UserInvalidFacebookId
                "USERCreUserInvalidBirthday" -> Fail.UserInvalidBirthday
                "USERCreUserInvalidPassword" -> Fail.UserInvalidPassword
                "USERCreUserDataError" -> Fail.UserDataError
                "USERCreUserUnknownError" -> Fail.UserUnknownError
                "USERCreUserInvalidLastname" -> Fail.UserInvalidLastname
                "USERCreUserInvalidVerifyCode" -> Fail.UserInvalidVerifyCode
                else -> Fail.NetworkFail
            }
        }
    }

    //Mark: Fail Action
    sealed class Fail(val code: Int) {

        /**
         * Only NetworkFail gets fixed wording, and every other case shows its numeric code, so
         * UserInvalidGender gives "error(9)". The equality check works because each case is a
         * singleton object.
         */
        fun mapToDescription(): String {
            return if (this == Fail.NetworkFail) {
                "Connection error"
            } else {
                "error($code)"
            }
        }

        /**
         * -1 is shared by real connection failures and unmapped server messages. The server cases
         * use the distinct codes 1 to 14.
         */
        object NetworkFail : Fail(code = -1)
        object UserAlreadyHaveUser: Fail(code = 1)
        object UserAlreadyHaveEmail: Fail(code = 2)
        object UserInvalidVerifyCode: Fail(code = 3)
        object UserInvalidUsername: Fail(code = 4)
        object UserInvalidPassword: Fail(code = 5)
        object UserInvalidFacebookId: Fail(code = 6)
        object UserInvalidFirstname: Fail(code = 7)
        object UserInvalidLastname: Fail(code = 8)
        object UserInvalidGender: Fail(code = 9)
        object UserInvalidBirthday: Fail(code = 10)
        object UserInvalidEmail: Fail(code = 11)
        object UserMustNotUseSpecialCharacters: Fail(code = 12)
        object UserDataError: Fail(code = 13)
        object UserUnknownError: Fail(code = 14)
    }
}
