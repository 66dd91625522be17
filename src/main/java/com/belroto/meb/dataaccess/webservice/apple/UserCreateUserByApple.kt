/*
 * Holds the request, reply payload and failure types for creating a user from an Apple account, as
 * used by AppleAPI.userCreateUserByApple. Gson writes Request's snake_case property names as the
 * JSON keys. Data's fields are nullable, so keys missing from the reply decode to null.
 */
package com.belroto.meb.dataaccess.webservice.apple

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserCreateUserByApple {
    class Request(val device_id: String,
                  val device_name: String,
                  val push_device_token: String,
                  val apple_user_id: String,
                  val apple_user_email: String,
                  val accept_agreement: Int) : BaseRequest()

    class Data(
        val token: String?,
        val has_books_in_shelf: Int?)

    sealed class Fail {
        object NetworkError : Fail()
        object ConnectionTimeOut : Fail()
        class GsonError(val description: String) : Fail()

        /**
         * Each fixed failure carries the same number as its ErrorCode entry, so DeviceLimit is 10
         * in both; Unknown keeps whatever code the server sent.
         */
        sealed class FailWithErrorCode(val code: Int) : Fail() {
            object AlreadyHaveEmail : FailWithErrorCode(8)
            object CreateUserError : FailWithErrorCode(9)
            object DeviceLimit : FailWithErrorCode(10)
            class Unknown(code: Int, val description: String) : FailWithErrorCode(code)
        }
    }

    /**
     * AppleAPI compares the reply's errorCode against these codes to choose the matching
     * FailWithErrorCode.
     */
    enum class ErrorCode(val code: Int) {
        AlreadyHaveEmail(8), CreateUserError(9), DeviceLimit(10)
    }
}
