/*
 * The batch request envelope: a mode, an output compression level, a count and the ordered
 * sub-requests.
 */
package com.belroto.meb.dataaccess.webservice.wrapper.model

class CallMultipleRequestRequest(
    val request_mode: String,
    val output_compress_level: Int,
    val request_count: Int,
    val request_list: List<CallMultipleRequestInput>
)
