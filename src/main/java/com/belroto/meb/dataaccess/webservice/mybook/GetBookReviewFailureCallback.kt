/*
 * Resumes a suspended review fetch with a failure when the request itself fails. Only the
 * description is kept, wrapped in GetBookReviewFailure, and the numeric code and throwable are
 * discarded.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.GetBookReviewItemData

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GetBookReviewFailureCallback(
    private val cont: Continuation<Result<GetBookReviewFailure, Pair<Int?, List<GetBookReviewItemData>>>>
) : OnFailureCallback {

    override fun onFailure(code: Int, m: String, error: Throwable?) {
        GetBookReviewFailure(m).let { Result.Failure(it) }.let(cont::resume)
    }
}
