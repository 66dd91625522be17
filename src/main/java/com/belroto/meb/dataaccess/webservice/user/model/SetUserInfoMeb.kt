/*
 * Holds the request, success and failure types for a user profile update. Request carries the
 * profile fields and extends BaseRequest. Success has no payload. Fail is a sealed hierarchy, so a
 * when over a result can cover every case without an else branch. No mapping from server replies
 * to these types exists in this class, so callers build them elsewhere.
 */
package com.belroto.meb.dataaccess.webservice.user.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class SetUserInfoMeb {
    /**
     * Only birthday and is_hash_password may be null; every other field needs a non-null String or
     * Int.
     */
    class Request(
        val token: String,
        val email: String,
        val firstname: String,
        val lastname: String,
        val birthday: String?,
        val gender : String,
        val password: String,
        val is_hash_password: Int?,
        val display_name: String,
        val news_letter: Int,
        val facebook_token: String,
        val line_access_token: String,
        val code: String,
        val id_token: String,
        val phone: String
    ): BaseRequest()
    object Success

    sealed class Fail {
        object ConnectionTimeOut : Fail()
        class GsonError(val api: String, val method: String) : Fail()

        // ================== Error Meb ===============================
        class Unknown(val errorCode: Int, val description: String) : Fail()

        /**
         * DataError nests per-field failures under one sealed parent, so a caller can match
         * DataError as a whole or each field on its own.
         */
        sealed class DataError: Fail() {
            object Token : DataError()
            object Email : DataError()
            object FirstName : DataError()
            object LastName : DataError()
            object Gender : DataError()
            object BirthDay : DataError()
            object Password : DataError()
            object IsHashPassword : DataError()
            object NewsLetter : DataError()
            object DisplayName : DataError()
            /**
             * DataError.Unknown carries no code or description, unlike Fail.Unknown above.
             */
            object Unknown : DataError()
            object DisplayNameAlreadyHaveInSystem : DataError()
        }

        object TokenError : Fail()
        object AlreadyHaveEmail : Fail()
        object IncorrectPassword : Fail()
        /**
         * This is a separate type from DataError.DisplayNameAlreadyHaveInSystem, so a when branch
         * for one never matches the other.
         */
        object DisplayNameAlreadyHaveInSystem : Fail()

        object ProcessUpdateNewsLetterError : Fail()
    }
}
