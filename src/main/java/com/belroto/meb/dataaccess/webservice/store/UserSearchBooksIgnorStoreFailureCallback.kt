/*
 * Resumes the waiting coroutine of the ignore-store book search with Failure.Unknown on any
 * transport failure. The code, description and throwable are all dropped, so callers cannot tell
 * the causes apart.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.asFailure

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData
import unnamed.UserSearchBooksIgnorUseCase

internal class UserSearchBooksIgnorStoreFailureCallback(
    val continuation: Continuation<Result<UserSearchBooksIgnorUseCase.Failure, UserSearchBooksIgnorAPIData.Data>>
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        // This is the only resume for this continuation on this path.
        continuation.resume(UserSearchBooksIgnorUseCase.Failure.Unknown.asFailure())
    }
}
