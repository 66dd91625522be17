/*
 * Adapts the web service failure callback to a plain function, reporting every failure as a
 * Network failure that carries only the description.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.mybook.model.AddBookReviewFailure

internal class AddBookReviewFailureCallback(private val onFail: (AddBookReviewFailure) -> Unit) : OnFailureCallback {
    override fun onFailure(code: Int, description: String, error: Throwable?) {
        onFail(AddBookReviewFailure.Network(description))
    }
}
