/*
 * Lets a lambda taking a code, a description and an optional error be used wherever an
 * OnFailureCallback is expected, passing all three through unchanged.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback

/** Adapts a Kotlin function to [OnFailureCallback]. */
internal class OnFailureFunctionAdapter(private val function: (Int, String, Throwable?) -> Unit) : OnFailureCallback {
    override fun onFailure(code: Int, failureDescription: String, error: Throwable?) {
        function(code, failureDescription, error)
    }
}
