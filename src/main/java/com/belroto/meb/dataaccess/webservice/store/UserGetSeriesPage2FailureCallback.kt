/*
 * Turns any transport failure of the series-page request into a failed result for the suspended
 * coroutine: whatever code, description or throwable arrives, the waiting caller gets
 * InternetFail.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserGetSeriesPage2FailureCallback(
        val continuation: Continuation<Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data>>
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        // Resumes the continuation once here, so it must not have been resumed already.
        continuation.resume(UserGetSeriesPage2.Fail.InternetFail.asFailure())
    }
}
