/*
 * Resumes the coroutine waiting on a buy-with-Meb-coin web call with a failed Result when the
 * transport layer reports failure.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Buy Book via Meb coin WebService Failure Callback
 */
internal class BuyBookMebCoinFailureCallback(
    private val continuation: Continuation<Result<RequestBuyBookAndSubscriptionViaMebCoin.Fail, String>>,
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
        // The code, description and error are all ignored, and every failure becomes InternetFail,
        // so the caller cannot tell causes apart.
        continuation.resume(RequestBuyBookAndSubscriptionViaMebCoin.Fail.InternetFail.asFailure())
    }
}
