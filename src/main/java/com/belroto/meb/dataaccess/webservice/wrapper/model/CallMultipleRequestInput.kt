/*
 * One named sub-request in a batch call, with its API, method and data.
 */
package com.belroto.meb.dataaccess.webservice.wrapper.model

class CallMultipleRequestInput(
    val request_name: String,
    val request_input_api: String,
    val request_input_method: String,
    val request_input_data: Any
)
