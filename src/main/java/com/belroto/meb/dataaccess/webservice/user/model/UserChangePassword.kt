/*
 * Models a password change call: the request fields plus a sealed set of failures. handleOnFailed
 * turns a server error string into one of those failures. Kept apart from the reply mapping are
 * ConnectionTimeOut and GsonError, which the mapping never returns, and ConnectionNetworkFail,
 * which it uses as the fallback.
 */
package com.belroto.meb.dataaccess.webservice.user.model

class UserChangePassword {
    /**
     * Unlike the other request models here, this data class does not extend BaseRequest; only
     * token and is_hash_password are nullable.
     */
    data class Request(
        val token: String?,
        val current_password: String,
        val new_password: String,
        val confirm_password: String,
        val is_hash_password: Int?

    )

    sealed class Fail {
        object ConnectionTimeOut : Fail()
        class GsonError(val api: String, val method: String) : Fail()

        // ================== Error Meb ===============================
        object USERChangePassDataError : Fail()
        object USERChangePassWrongConfirmPass : Fail()
        object USERChangePassInvalidToken : Fail()
        object USERChangePassNotFoundUser : Fail()
        object USERChangePassIncorrectOldPassword : Fail()
        object USERChangePassUnknownError : Fail()

        // ================== Error App =================================

        object ConnectionNetworkFail : Fail()
    }

    companion object {
        fun handleOnFailed(errorMessages: String): Fail {
            // Matching is exact and case-sensitive, so "USERChangePassDataError" gives
            // USERChangePassDataError, while any other text, such as "userchangepassdataerror",
            // falls through to ConnectionNetworkFail.
            return when(errorMessages) {
                "USERChangePassDataError" -> Fail.USERChangePassDataError
                "USERChangePassNotFoundUser" -> Fail.USERChangePassNotFoundUser
                "USERChangePassInvalidToken" -> Fail.USERChangePassInvalidToken
                "USERChangePassWrongConfirmPass" -> Fail.USERChangePassWrongConfirmPass
                "USERChangePassIncorrectOldPassword" -> Fail.USERChangePassIncorrectOldPassword
                "USERChangePassUnknownError" -> Fail.USERChangePassUnknownError
                else -> Fail.ConnectionNetworkFail
            }
        }
    }
}
