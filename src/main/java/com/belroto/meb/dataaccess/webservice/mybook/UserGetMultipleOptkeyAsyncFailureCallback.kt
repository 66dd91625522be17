/*
 * Resumes the suspended multiple-optkey caller with a failure holding only the failure
 * description.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMultipleOptkeyBookData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserGetMultipleOptkeyAsyncFailureCallback(
    private val continuation: Continuation<Result<String, List<UserGetMultipleOptkeyBookData>>>
) : OnFailureCallback {
    /**
     * The error code and any throwable are dropped, so callers cannot tell a timeout from other
     * errors.
     */
    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        continuation.resume(asFailure(failureDescription))
    }
}
