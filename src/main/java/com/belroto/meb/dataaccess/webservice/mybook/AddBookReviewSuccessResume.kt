/*
 * Bridges a success function to a coroutine: invoking it resumes the suspended caller's
 * continuation with a Result.Success wrapping the given AddBookReviewData, mirroring
 * AddBookReviewFailureResume for failures.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewData
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AddBookReviewSuccessResume(
    private val cont: Continuation<Result<AddBookReviewFailure, AddBookReviewData>>
) : (AddBookReviewData) -> Unit {

    override fun invoke(p1: AddBookReviewData) {
        Result.Success(p1).let(cont::resume)
    }
}
