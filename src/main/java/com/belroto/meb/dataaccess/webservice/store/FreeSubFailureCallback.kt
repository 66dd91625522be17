/*
 * Forwards a failed free-subscription web call to onFail with only the failure description,
 * dropping the code and error.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback

/**
 * Free Sub WebService Failure Callback
 */
internal class FreeSubFailureCallback(
    private val onFail: (String) -> Unit,
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
        onFail(failureDescription)
    }
}
