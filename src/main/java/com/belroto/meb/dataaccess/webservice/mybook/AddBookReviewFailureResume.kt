/*
 * Bridges a failure function to a coroutine: invoking it resumes the suspended caller's
 * continuation with a Result.Failure wrapping the given AddBookReviewFailure, mirroring
 * AddBookReviewSuccessResume for success.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewData
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddBookReviewFailureResume(
    private val cont: Continuation<Result<AddBookReviewFailure, AddBookReviewData>>
) : (AddBookReviewFailure) -> Unit {

    override fun invoke(p1: AddBookReviewFailure) {
        Result.Failure(p1).let(cont::resume)
    }
}
