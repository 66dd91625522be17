/*
 * Resumes a suspended caller with a ConnectionTimeOut failure whenever the connector reports a
 * failure, so the caller gets back a Result instead of an exception.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.theone.SaveT1CBackReceivedData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SaveT1CBackReceivedDataOnFailure(private val continuation: Continuation<Result<SaveT1CBackReceivedData.Failure, SaveT1CBackReceivedData.Data>>) : OnFailureCallback {
    override fun onFailure(code: Int, message: String, e: Throwable?) {
        // code, message and e are all dropped, so every failure looks the same.
        val result = asFailure(SaveT1CBackReceivedData.Failure.ConnectionTimeOut)
        continuation.resume(result)
    }
}
