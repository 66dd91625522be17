package com.belroto.meb.dataaccess.webservice.wrapper

/** How the server runs a batch's sub-requests (request_mode). */
enum class RequestMode(val data: String) {
    PARALLEL("parallel")
}
