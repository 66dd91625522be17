/*
 * Converts the JSON object received in a MebJsonResponse into the typed answer of a batch call,
 * and declares that answer's class. The status object is turned back into a string and parsed with
 * JsonCodec into a Status. Each entry of request_list becomes a CallMultipleRequestOutput holding
 * its name and its raw output object.
 */
package com.belroto.meb.dataaccess.webservice.wrapper.model

import com.belroto.meb.asynctask.webservice.MebJsonResponse
import com.belroto.meb.asynctask.webservice.Status

import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

fun MebJsonResponse.mapToCallMultipleRequestResponse() : CallMultipleRequestResponse? {
    val requestList = mutableListOf<CallMultipleRequestOutput>()
    jsonObjRecv?.let {
        val requestListArray = it.optJSONArray("request_list")
        requestListArray?.let {
            for (i in 0 until it.length()) {
                it.getJSONObject(i)?.let {
                    requestList.add(
                        CallMultipleRequestOutput(
                            it.optString("request_name", null),
                            it.optJSONObject("request_output_data")
                        )
                    )
                }
            }
        }
        // A missing or empty request_list gives a null list, not an empty one, and a missing
        // request_count reads as 0.
        return CallMultipleRequestResponse(
            it.optJSONObject("status")?.toString()?.let {
                JsonCodec.fromJson<Status>(it, object: TypeToken<Status>() {}.type)
            },
            it.optInt("request_count"),
            requestList.ifEmpty { null }
        )
    }
    // Reached only when jsonObjRecv is null.
    return null
}

/** The batch envelope's answer: its status, the count and the sub-answers in order. */
class CallMultipleRequestResponse(
    val status: Status?,
    val request_count: Int,
    val request_list: List<CallMultipleRequestOutput>?
)
