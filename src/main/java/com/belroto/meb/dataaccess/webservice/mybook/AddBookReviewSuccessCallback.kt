/*
 * Parses the add-review response and decides which callback receives it. The JSON is decoded as a
 * ResponseBody of AddBookReviewData. A status flagged unsuccessful becomes a failure built from
 * the server message, and a successful status without data becomes Unknown. Only a successful
 * status with data reaches onSuccess, and malformed JSON is turned into a Network failure.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewData
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewRequest
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.JsonCodec
import unnamed.StringResources
import com.google.gson.reflect.TypeToken

/**
 * Turns a raw JSON response into exactly one call of onFail or onSuccess.
 */
internal class AddBookReviewSuccessCallback(
    private val onFail: (AddBookReviewFailure) -> Unit,
    private val onSuccess: (AddBookReviewData) -> Unit,
    private val method: String,
    private val request: AddBookReviewRequest
) : OnSuccessCallback<String> {

    override fun onSuccess(json: String) {
        try {
            // An anonymous TypeToken subclass keeps the generic argument, so the codec can build
            // the nested data type despite type erasure.
            val token = object : TypeToken<ResponseBody<AddBookReviewData>>() {}
            val body = JsonCodec.fromJson(json, token.type) as ResponseBody<AddBookReviewData>
            val status = body.status

            if (status.success.not()) {
                onFail(AddBookReviewFailure.createErrorFromMessage(message = status.message))
            } else {
                val data = body.data
                if (data == null) {
                    onFail(AddBookReviewFailure.Unknown)
                } else {
                    onSuccess.invoke(data)
                }
            }
        } catch (e: JsonParseException) {
            // The method name and the request, serialized back to JSON, are used to build the
            // error status; only its description reaches the caller.
            val errorStatus = Status.getGsonExceptionStatus("MyBook", method, StringResources.toJson(request), e)
            onFail(AddBookReviewFailure.Network(errorStatus.description))
        }
    }
}
