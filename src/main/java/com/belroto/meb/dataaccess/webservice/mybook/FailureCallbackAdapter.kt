/*
 * Wraps a three-argument lambda as an OnFailureCallback and forwards the error code, description
 * and optional throwable unchanged.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback

internal class FailureCallbackAdapter(private val function: (Int, String, Throwable?) -> Unit) : OnFailureCallback {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        function.invoke(i, failureDescription, e)
    }
}
