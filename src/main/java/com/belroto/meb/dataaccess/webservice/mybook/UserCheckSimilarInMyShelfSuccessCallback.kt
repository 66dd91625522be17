/*
 * Turns the JSON reply of a similar-in-shelf check into a Result and resumes the suspended caller
 * with it. onSuccess parses the string as a ResponseBody of UserCheckSimilarInMyShelfData using
 * the type token, then picks success or failure from the status and the data. A JsonParseException
 * becomes a failure whose text comes from a status built from the service name, the method and the
 * request re-serialized to JSON.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfData
import com.belroto.meb.dataaccess.webservice.mybook.model.UserCheckSimilarInMyShelfRequest
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.StringResources

class UserCheckSimilarInMyShelfSuccessCallback(
    private val continuation: Continuation<Result<String, UserCheckSimilarInMyShelfData?>>,
    private val method: String,
    private val request: UserCheckSimilarInMyShelfRequest
) : OnSuccessCallback<String> {
    override fun onSuccess(responseString: String) {
        try {
            val response: ResponseBody<UserCheckSimilarInMyShelfData> = JsonCodec.fromJson(
                responseString,
                UserCheckSimilarInMyShelfTypeToken().type
            )

            val status = response.status
            // Both conditions must hold for success: a reply with success true but no data still
            // resumes as a failure carrying the status description.
            val result = if (status.success && response.data != null) {
                asSuccess(response.data ?: UserCheckSimilarInMyShelfData(response.data?.bookList))
            } else {
                asFailure(status.description)
            }
            // Each path resumes the continuation exactly once; resuming a Kotlin continuation a
            // second time throws IllegalStateException.
            continuation.resume(result)
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus(
                "MyBook",
                this.method,
                StringResources.toJson(request),
                e
            )
            continuation.resume(asFailure(status.description))
        }
    }

}
