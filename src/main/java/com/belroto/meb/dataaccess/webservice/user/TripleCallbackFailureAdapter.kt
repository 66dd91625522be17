package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback

/**
 * Used as a way to pass a three-argument failure function into APIs that only require OnFailureCallback
 */
internal class TripleCallbackFailureAdapter(private val function: (Int, String, Throwable?) -> Unit) : OnFailureCallback {
    /**
     * Passes all three arguments through unchanged.
     */
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) =
        function(i, failureDescription, e)
}
