/*
 * Resumes a suspended shelf check with a failure when the request fails. The failure side of the
 * Result is a plain String, so only the description survives, and the code and throwable are
 * dropped.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfData

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserCheckSimilarInMyShelfFailureCallback(
    private val cont: Continuation<Result<String, UserCheckSimilarInMyShelfData?>>
) : OnFailureCallback {

    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        asFailure(failureDescription).let(cont::resume)
    }
}
