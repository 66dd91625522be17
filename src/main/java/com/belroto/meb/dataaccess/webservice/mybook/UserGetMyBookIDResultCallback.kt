/*
 * Adapts the plain result callback used by the book ID lookup to a suspended coroutine by resuming
 * the continuation with whatever Result it receives.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserGetMyBookIDResultCallback(
    private val continuation: Continuation<Result<UserGetMyBookID.Fail, UserGetMyBookID.Data?>>
) : (Result<UserGetMyBookID.Fail, UserGetMyBookID.Data?>) -> Unit {
    /**
     * Must be invoked at most once, since a second resume on the same continuation throws.
     */
    override fun invoke(result: Result<UserGetMyBookID.Fail, UserGetMyBookID.Data?>) {
        continuation.resume(result)
    }
}
