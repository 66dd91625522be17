/*
 * Forwards only the failure description to the supplied action, dropping the error code and the
 * throwable.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback

internal class SubscriptionDetailsFailureCallback(
    private val onFailAction: (errorMessage: String) -> Unit,
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, fail: Throwable?) {
        onFailAction(failureDescription)
    }

}
