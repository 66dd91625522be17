/*
 * Defines the empty request, URL-holding data and failure types. The fixed failures carry their
 * own negative codes, and Unknown takes any code.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

class UserGetLibPasswordStrength {
    class Request

    class Data(val url: String)

    sealed class Fail(val code: Int) {
        object ConnectionTimeOut : Fail(-1)
        object NoInternet : Fail(-7)
        class GsonError(val description: String) : Fail(-2)
        class Unknown(code: Int, val description: String) : Fail(code)
    }
}
