/*
 * Failure callback that hands the error code, description and throwable unchanged to the lambda
 * given at construction.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback

internal class UserRemoteLoginStartFailureCallback(
    private val onFail: (Int, String, Throwable?) -> Unit
): OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        onFail.invoke(errorCode, failureDescription, e)
    }
}
