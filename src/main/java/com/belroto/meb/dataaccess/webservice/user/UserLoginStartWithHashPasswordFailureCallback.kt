/*
 * Passes a transport failure straight to the caller's onFail lambda, with its code, description
 * and throwable unchanged.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback

internal class UserLoginStartWithHashPasswordFailureCallback(
    private val onFail: (errorCode: Int?, failureDescription: String, throwable: Throwable?) -> Unit
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
        onFail.invoke(errorCode, failureDescription, throwable)
    }
}
