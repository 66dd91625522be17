/*
 * Forwards a transport failure unchanged to ResultListener.onError, the same method the success
 * callback uses for server and parse errors.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback

import unnamed.ResultListener

class UserMatchLineToUserFailureCallback(
    private val callback: ResultListener
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
        callback.onError(errorCode, failureDescription, throwable)
    }
}
