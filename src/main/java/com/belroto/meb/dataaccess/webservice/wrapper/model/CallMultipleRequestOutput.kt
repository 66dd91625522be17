package com.belroto.meb.dataaccess.webservice.wrapper.model

import org.json.JSONObject

/** One sub-request's answer in a batch, under the name it was sent with. */
class CallMultipleRequestOutput(
    val request_name: String?,
    val request_output_data: JSONObject?
)
