/*
 * Decodes a review-list response and resumes the waiting coroutine with a Result whose success
 * value pairs a page count with the review items. An unsuccessful status becomes a failure
 * carrying the server message, except for one message that is turned into an empty success.
 * Malformed JSON becomes a failure whose description is built from the method name and the
 * serialized request.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ReviewResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewRequest
import com.dorvoza.lib.gsonx.JsonParseException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.JsonCodec
import unnamed.StringResources
import com.google.gson.reflect.TypeToken

internal class GetBookReviewSuccessCallback(
    private val cont: Continuation<Result<GetBookReviewFailure, Pair<Int?, List<GetBookReviewItemData>>>>,
    private val method: String,
    private val request: GetBookReviewRequest
) : OnSuccessCallback<String> {

    override fun onSuccess(json: String) {
        try {
            // ReviewResponseBody is decoded here rather than ResponseBody, because the page count
            // is read from it below.
            val token = object : TypeToken<ReviewResponseBody<List<GetBookReviewItemData>>>() {}
            val body = JsonCodec.fromJson(json, token.type) as ReviewResponseBody<List<GetBookReviewItemData>>
            val status = body.status
            if (status.success.not()) {
                when {
                    // A failed review cache is reported as an empty result rather than an error
                    status.message == "MyBookGetReviewCacheFailed" -> Result.Success(0 to emptyList<GetBookReviewItemData>()).let(cont::resume)
                    else -> Result.Failure(GetBookReviewFailure(status.message)).let(cont::resume)
                }
            } else {
                val data = body.data ?: listOf()
                // Missing fields fall back to defaults: a null page count becomes 0 and null data
                // becomes an empty list. A body with a success status and nothing else therefore
                // resumes with 0 paired with an empty list.
                Result.Success((body.page_count ?: 0) to data).let(cont::resume)
            }
        } catch (e: JsonParseException) {
            val errorStatus = Status.getGsonExceptionStatus("MyBook", method, StringResources.toJson(request), e)
            GetBookReviewFailure(errorStatus.description).let(::asFailure).let(cont::resume)
        }
    }
}
