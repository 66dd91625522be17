/*
 * Decodes the JSON reply of the ignore-store book search and resumes the waiting coroutine with
 * the data or a typed failure. The reply is parsed into ResponseBody through a type token. A
 * success status with data is a success, and success without data is Empty. A failed status
 * carries the server error code and description. A JSONException becomes ApiFailure naming the
 * store API and method.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.UserSearchBooksIgnorAPIData

import org.json.JSONException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.JsonCodec
import unnamed.UserSearchBooksIgnorUseCase

internal class UserSearchBooksIgnorStoreSuccessCallback(
        val continuation: Continuation<Result<UserSearchBooksIgnorUseCase.Failure, UserSearchBooksIgnorAPIData.Data>>,
        val method: String
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            val type = UserSearchBooksIgnorStoreTypeToken().type
            val response: ResponseBody<UserSearchBooksIgnorAPIData.Data> = JsonCodec.fromJson<ResponseBody<UserSearchBooksIgnorAPIData.Data>>(
                    result,
                    type
            )

            // Null data under a success status maps to Empty rather than to a success.
            continuation.resume(if (response.status.success) {
                response
                        .data
                        ?.asSuccess()
                        ?: UserSearchBooksIgnorUseCase.Failure.Empty.asFailure()
            } else {
                UserSearchBooksIgnorUseCase.Failure.ServerError(
                        code = response.status.errorCode,
                        description = response.status.description).asFailure()
            })
        } catch (e: JSONException){
            // Only JSONException is caught here, and the failure records which API and method were
            // called, not the reply text.
            continuation.resume(
                    UserSearchBooksIgnorUseCase.Failure.ApiFailure(
                            api = StoreAPI.getAPIName(),
                            method = method).asFailure()
            )
        }
    }
}
