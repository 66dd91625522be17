/*
 * Parses the save-T1C-back-received JSON as a ResponseBody wrapping Data and resumes the waiting
 * coroutine with one Result. A success status yields the data, or SuccessWithNoData when data is
 * null. Any other status becomes Unknown, carrying the server's error code and description.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.theone.SaveT1CBackReceivedData
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.toJson
import unnamed.typeTokenFromJson

/**
 * SaveT1CBackReceived
 * Webservice Success callback
 */
internal class SaveT1CSuccessCallback(
    private val cont: Continuation<Result<SaveT1CBackReceivedData.Failure, SaveT1CBackReceivedData.Data>>,
    private val method: String,
    private val request: SaveT1CBackReceivedData.Request,
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            val responseBody: ResponseBody<SaveT1CBackReceivedData.Data> =
                typeTokenFromJson<ResponseBody<SaveT1CBackReceivedData.Data>>(result,
                    SaveT1CResponseToken().type)

            cont.resume(when {
                responseBody.status.success -> {
                    responseBody.data?.asSuccess() ?: SaveT1CBackReceivedData.Failure.SuccessWithNoData.asFailure()
                }
                else -> {
                    // No error codes are singled out here, unlike in the T1C purchase callback, so
                    // every server failure is Unknown.
                    SaveT1CBackReceivedData.Failure.Unknown(responseBody.status.errorCode,
                                                            responseBody.status.description).asFailure()
                }
            })
        } catch (e: JsonParseException) {
            // The serialized request is handed to getGsonExceptionStatus, whose result is ignored,
            // and the coroutine is then resumed with GsonError naming the service and method.
            Status.getGsonExceptionStatus("Store", method, request.toJson(), e)
            cont.resume(SaveT1CBackReceivedData.Failure.GsonError("Store", method).asFailure())
        }
    }
}
