/*
 * Resumes a suspended incremental sync with a failure when the request fails. The error code
 * chooses the kind of failure, so the caller can tell a time-out apart from other errors.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SyncMyBooksIncremental2FailureCallback(
    private val cont: Continuation<Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data>>
) : OnFailureCallback {

    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        // Any other code, for example 500, becomes Unknown carrying both the code and the
        // description; the throwable is not kept.
        when (i) {
            // These error codes are reported as connection time-outs
            -7, -1 -> asFailure(SyncMyBooksIncremental2.Failure.ConnectionTimeOut)
            else -> SyncMyBooksIncremental2.Failure.Unknown(i, failureDescription).let(::asFailure)

        }.let(cont::resume)
    }
}
