/*
 * Holds the outcome types and request body for matching a user to an external account. Fail is a
 * sealed tree, and its fixed FailWithErrorCode objects take their codes from the ErrorCode enum,
 * so the two stay in step. UserMatchUserToAppleRequest extends BaseRequest. Nothing here makes the
 * call itself.
 */
package com.belroto.meb.dataaccess.webservice.apple

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserMatchUserToApple {
    sealed class Fail {
        sealed class FailWithErrorCode(val code: Int) : Fail() {
            object ThisUserAlreadyMatchWithAppleAccount : FailWithErrorCode(ErrorCode.ThisUserAlreadyMatchWithAppleAccount.code)
            object ThisAppleAccountAlreadyMatchWithMeb : FailWithErrorCode(ErrorCode.ThisAppleAccountAlreadyMatchWithMeb.code)
            /**
             * Catches any server code not in ErrorCode, such as 7, and keeps that code with the
             * server's description.
             */
            class Unknown(code: Int, val description: String) : FailWithErrorCode(code)
        }

        object ConnectionTimeOut : Fail()
        object NetworkError : Fail()
        object UserNotFound : Fail()
        class GsonError(val description: String) : Fail()
    }

    enum class ErrorCode(val code: Int) {
        ThisUserAlreadyMatchWithAppleAccount(5),
        ThisAppleAccountAlreadyMatchWithMeb(6)
    }

    data class UserMatchUserToAppleRequest(
            val token: String,
            val code: String,
            val id_token: String
    ) : BaseRequest()
}
