/*
 * Request type that carries a token string in addition to BaseRequest.
 */
package com.belroto.meb.asynctask.webservice

class BaseRequestWithToken : BaseRequest {

    val token: String

    constructor(token: String) : super() {
        this.token = token
    }

}
