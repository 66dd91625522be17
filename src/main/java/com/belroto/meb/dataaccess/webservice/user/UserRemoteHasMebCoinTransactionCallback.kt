/*
 * Resumes a coroutine with either the has_transaction value of the reply or a Fail chosen by
 * UserRemoteHasMebCoin.handleOnFailed from an error code. It extends BaseCallback typed to the
 * parsed ResponseBody, so it receives an already parsed body and does no JSON handling of its own.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.RemoteHasMebCoinData
import com.belroto.meb.dataaccess.webservice.user.model.UserRemoteHasMebCoin

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserRemoteHasMebCoinTransactionCallback(
    private val continuation: Continuation<Result<UserRemoteHasMebCoin.Fail, Int>>
) : BaseCallback<ResponseBody<RemoteHasMebCoinData>>() {
    override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
        continuation.resume(UserRemoteHasMebCoin.handleOnFailed(errorCode).asFailure())
    }

    override fun onSuccess(response: ResponseBody<RemoteHasMebCoinData>) {
        val status = response.status
        // Only a success status with has_transaction present yields success. A failed status, or
        // missing data or has_transaction, maps the status errorCode through handleOnFailed.
        val data = if (status.success) {
            if (status.success) {
                response.data
                    ?.has_transaction
                    ?.asSuccess()
                    ?: UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()
            } else UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()
        } else UserRemoteHasMebCoin.handleOnFailed(status.errorCode).asFailure()

        continuation.resume(data)
    }
}
