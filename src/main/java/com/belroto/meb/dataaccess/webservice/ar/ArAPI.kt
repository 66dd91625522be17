/*
 * Fetches a list of ArJson entries from a fixed URL by turning the callback-based GET in
 * APIConnector into a suspend function. Each callback path resumes the coroutine once: with the
 * parsed list as a success, or with false as a failure.
 */
package com.belroto.meb.dataaccess.webservice.ar

import com.belroto.meb.ar.model.ArJson
import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import unnamed.parse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ArAPI {

    suspend fun userLoadArJson() = suspendCoroutine<Result<Boolean, List<ArJson>>> { cont ->
        APIConnector.callGetAPI(
                "https://assets.reader.example/ar_resources/demo/ar_list.json",
                object : OnSuccessCallback<String> {
                    override fun onSuccess(jsonResponse: String) {

                        try {
                            // Any exception thrown while parsing lands in the catch, not only
                            // malformed JSON. It becomes the same false.asFailure() as a network
                            // failure, so callers cannot tell the two apart.
                            val result = jsonResponse.parse<List<ArJson>>()
                            cont.resume(result.asSuccess())
                        } catch (ex: Exception) {
                            cont.resume(false.asFailure())
                        }

                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, failureDescription: String, ex: Throwable?) {
                        cont.resume(false.asFailure())
                    }

                })
    }
}
