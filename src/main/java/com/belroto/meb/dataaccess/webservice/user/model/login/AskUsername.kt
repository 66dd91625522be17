/*
 * Holds the request, failure and success types for asking for a username by email.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class AskUsername {
    class Request(val email: String) : BaseRequest()

    sealed class Fail {
        class Error(val message: String) : Fail()
        object NetworkFail : Fail()
    }

    object Success
}
