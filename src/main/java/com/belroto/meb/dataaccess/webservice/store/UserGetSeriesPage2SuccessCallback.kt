/*
 * Decodes a raw JSON reply to the series-page request and resumes the waiting coroutine with
 * either the parsed data or a Fail value. The body is parsed into ResponseBody through a type
 * token, and then the status flag and the presence of data choose the outcome. A parse error is
 * passed to Status together with the method and the request as JSON, and ends as InternetFail.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.cache.UserGetSeriesPage2
import com.dorvoza.lib.gsonx.JsonParseException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.JsonCodec
import unnamed.toJson

internal class UserGetSeriesPage2SuccessCallback(
        val continuation: Continuation<Result<UserGetSeriesPage2.Fail, UserGetSeriesPage2.Data>>,
        val method: String,
        val request: UserGetSeriesPage2.Request
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            // The token carries the full generic type ResponseBody of Data to the codec, which
            // erasure would otherwise lose.
            val type = UserGetSeriesPage2ResponseTypeToken().type
            val response: ResponseBody<UserGetSeriesPage2.Data> = JsonCodec.fromJson<ResponseBody<UserGetSeriesPage2.Data>>(result, type)

            continuation.resume(if (response.status.success) {
                // A success status with null data still fails, as EmptyItemFail.
                response.data?.asSuccess() ?: UserGetSeriesPage2.Fail.EmptyItemFail.asFailure()
            } else {
                UserGetSeriesPage2.Fail.InternetFail.asFailure()
            })
        } catch (jsonParseException: JsonParseException) {
            Status.getGsonExceptionStatus(
                    "Store",
                    method,
                    request.toJson(),
                    jsonParseException)

            continuation.resume(UserGetSeriesPage2.Fail.InternetFail.asFailure())
        }
    }
}
