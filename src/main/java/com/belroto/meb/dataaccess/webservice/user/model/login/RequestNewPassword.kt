/*
 * Defines types for requesting a new password by username, and turns a server message into a Fail
 * case.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest
import unnamed.matchesText

class RequestNewPassword {
    class Request(val username: String) : BaseRequest()

    sealed class Fail {
        class Error(val message: String) : Fail()
        object NetworkFail : Fail()
        object DataError : Fail()
        object NoHaveUser : Fail()
        object CanNotSendEmail : Fail()
        object UnknownError : Fail()

        companion object {
            /**
             * A null or empty message gives NetworkFail, and each of the four exact keys maps to
             * its own case. Other text is tested with matchesText against two more keys, both
             * giving CanNotSendEmail.
             */
            fun mapFromMessage(message: String?): Fail {
                return if (message == null || message.length <= 0) {
                    NetworkFail
                } else {
                    when (message) {
                        "USERReqNewPassDataError" -> DataError
                        "USERReqNewPassNoHaveUser" -> NoHaveUser
                        "USERReqNewPassCanNotSendEmail" -> CanNotSendEmail
                        "USERReqNewPassUnknownError" -> UnknownError
                        else -> {
                            if (message.matchesText("USERReqNewPassEmailUnAvailable")) {
                                CanNotSendEmail
                            } else if (message.matchesText("USERReqNewPassNoEmail")) {
                                CanNotSendEmail
                            } else {
                                // The unmatched message is kept inside the Error.
                                Error(message)
                            }
                        }
                    }
                }
            }
        }
    }

    object Success
}
