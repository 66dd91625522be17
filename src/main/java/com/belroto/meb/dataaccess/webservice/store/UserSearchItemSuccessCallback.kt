/*
 * Decodes the JSON reply of the item search and resumes the waiting coroutine with the data or a
 * typed failure. After parsing into ResponseBody through a type token, a success status with data
 * succeeds and one without data is Empty. A failed status becomes ServerError with code and
 * reason. A JSONException becomes ApiFailure naming the store API and method.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchItemAPIData

import org.json.JSONException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.JsonCodec
import unnamed.UserSearchItemUseCase

internal class UserSearchItemSuccessCallback(
        val continuation: Continuation<Result<UserSearchItemUseCase.Failure, UserSearchItemAPIData.Data>>,
        val method: String
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            val type = UserSearchItemTypeToken().type
            val response: ResponseBody<UserSearchItemAPIData.Data> = JsonCodec.fromJson<ResponseBody<UserSearchItemAPIData.Data>>(result, type)

            continuation.resume(if (response.status.success) {
                response
                        .data
                        ?.asSuccess()
                        ?: UserSearchItemUseCase.Failure.Empty.asFailure()
            } else {
                // The server's errorCode and description are copied so callers can see why the
                // request was refused.
                UserSearchItemUseCase.Failure.ServerError(
                        code = response.status.errorCode,
                        reason = response.status.description).asFailure()
            })
        } catch (e: JSONException) {
            // A parse failure is reported by API name and method only, without the reply text.
            continuation.resume(
                    UserSearchItemUseCase.Failure.ApiFailure(
                            apiName = StoreAPI.getAPIName(),
                            method = method
                    ).asFailure()
            )
        }
    }
}
