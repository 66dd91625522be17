/*
 * Forwards the failure description of a book search to the supplied handler and ignores the
 * numeric code and any throwable.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback

internal class UserSearchBookFailureCallback(
        val onFailHandler: (String) -> Unit
) : OnFailureCallback {

    override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
        onFailHandler.invoke(failureDescription)
    }
}
