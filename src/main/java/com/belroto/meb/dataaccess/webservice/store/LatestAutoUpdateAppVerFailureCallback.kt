/*
 * Resumes a suspended coroutine with ConnectionTimeOut wrapped as a failure Result, whatever error
 * code, description or throwable it receives.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.model.GetLatestAutoUpdateAppVer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LatestAutoUpdateAppVerFailureCallback(
    private val cont: Continuation<Result<GetLatestAutoUpdateAppVer.Failure, GetLatestAutoUpdateAppVer.Data>>
) :
    OnFailureCallback {
    override fun onFailure(errorCode: Int, description: String, error: Throwable?) {
        // A Continuation may be resumed only once, so this callback must fire at most once per
        // request.
        cont.resume(
            GetLatestAutoUpdateAppVer.Failure.ConnectionTimeOut.asFailure()
        )
    }
}
