/*
 * Resumes the coroutine waiting on a buy-with-T1C web call with a failed Result when the transport
 * layer reports failure. Every failure becomes ConnectionTimeOut, whatever its code, description
 * or error, so callers cannot tell a timeout from other transport errors.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.theone.RequestBuyBookAndSubscriptionViaT1C
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Buy Book via T1C WebService Failure Callback
 */
internal class BuyBookT1CFailureCallback(
    private val cont: Continuation<Result<RequestBuyBookAndSubscriptionViaT1C.Failure, RequestBuyBookAndSubscriptionViaT1C.Response.Order>>,
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
        cont.resume(RequestBuyBookAndSubscriptionViaT1C.Failure.ConnectionTimeOut.asFailure())
    }
}
