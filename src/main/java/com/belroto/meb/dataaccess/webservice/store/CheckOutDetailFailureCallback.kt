/*
 * Resumes the coroutine waiting on the Meb-coin check-out-detail web call with a failed Result
 * when the transport layer reports failure.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestCheckOutDetailViaMebCoin
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Check Out Detail via Meb coin WebService Failure Callback
 */
internal class CheckOutDetailFailureCallback(
    private val continuation: Continuation<Result<RequestCheckOutDetailViaMebCoin.Fail, RequestCheckOutDetailViaMebCoin.Data>>,
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
        // The code, description and error are dropped, and every transport failure becomes
        // InternetFail.
        continuation.resume(RequestCheckOutDetailViaMebCoin.Fail.InternetFail.asFailure())
    }
}
