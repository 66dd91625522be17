/*
 * Resumes the suspended caller with an InternetFail Result whenever the connector reports a
 * failure.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserGetGroupedBooksFailureCallback(private val continuation: Continuation<Result<UserGetGroupedBooks.Fail, UserGetGroupedBooks.Data>>) : OnFailureCallback {
    override fun onFailure(code: Int, message: String, e: Throwable?) {
        // code, message and e are ignored; InternetFail is also what
        // UserGetGroupedBooksSuccessCallback returns for a false status or unparsable JSON, so the
        // caller sees these cases as identical.
        val result = asFailure(UserGetGroupedBooks.Fail.InternetFail)
        continuation.resume(result)
    }
}
