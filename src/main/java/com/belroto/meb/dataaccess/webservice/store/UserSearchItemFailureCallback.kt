/*
 * Maps a transport failure code of the item search to a typed Failure and resumes the waiting
 * coroutine with it, keeping the failure description as the reason.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.asFailure

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData
import unnamed.UserSearchItemUseCase

internal class UserSearchItemFailureCallback(
        val continuation: Continuation<Result<UserSearchItemUseCase.Failure, UserSearchItemAPIData.Data>>
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        // Codes 1, 5 and 8 each get their own case, while 7 and 9, 6 and 10, and 64 and 65 each
        // share one. Any other code, for example 0 or 404, becomes Unknown and the description is
        // lost.
        continuation.resume(when (code) {
            1 -> UserSearchItemUseCase.Failure.Code1(reason = failureDescription)
            5 -> UserSearchItemUseCase.Failure.Code5(reason = failureDescription)
            7, 9 -> UserSearchItemUseCase.Failure.Code7Or9(reason = failureDescription)
            6, 10 -> UserSearchItemUseCase.Failure.Code6Or10(reason = failureDescription)
            8 -> UserSearchItemUseCase.Failure.Code8(reason = failureDescription)
            64, 65 -> UserSearchItemUseCase.Failure.Code64Or65(reason = failureDescription)
            else -> UserSearchItemUseCase.Failure.Unknown
        }.asFailure())
    }
}
