/*
 * Parses the raw JSON of the buy-with-T1C web call and resumes the waiting coroutine with one
 * Result. That Result holds the order on success, or a Failure chosen from the status and its
 * error code. A JsonParseException is passed to Status.getGsonExceptionStatus and the coroutine is
 * resumed with GsonError, so the caller is resumed whether parsing succeeds or throws that
 * exception.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.theone.RequestBuyBookAndSubscriptionViaT1C
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.orEmptyList
import unnamed.toJson
import unnamed.typeTokenFromJson

internal class BuyBookT1CSuccessCallback(
    private val cont: Continuation<Result<RequestBuyBookAndSubscriptionViaT1C.Failure, RequestBuyBookAndSubscriptionViaT1C.Response.Order>>,
    private val method: String,
    private val request: RequestBuyBookAndSubscriptionViaT1C.Request,
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            // The body is decoded straight to Response, not to a ResponseBody wrapper, so status,
            // order and data are read from it directly.
            val response: RequestBuyBookAndSubscriptionViaT1C.Response =
                typeTokenFromJson<RequestBuyBookAndSubscriptionViaT1C.Response>(result,
                    BuyBookT1CResponseToken().type)

            cont.resume(when {
                response.status.success -> {
                    // A success status with a null order becomes SuccessWithNoData, so a success
                    // Result always carries an order.
                    response.order?.asSuccess() ?: RequestBuyBookAndSubscriptionViaT1C.Failure.SuccessWithNoData.asFailure()
                }
                else -> {
                    // The raw errorCode goes through ErrorCode.fromValue. Codes other than the two
                    // handled ones fall to Unknown, which keeps the raw code and description.
                    when(RequestBuyBookAndSubscriptionViaT1C.ErrorCode.fromValue(response.status.errorCode)) {
                        RequestBuyBookAndSubscriptionViaT1C.ErrorCode.HaveSimilarBookNameInShelf ->
                            RequestBuyBookAndSubscriptionViaT1C.Failure.HaveSimilarBookNameInShelf(
                                response.data?.order_fail_similar.orEmptyList()
                            )
                        RequestBuyBookAndSubscriptionViaT1C.ErrorCode.InvalidToken ->
                            RequestBuyBookAndSubscriptionViaT1C.Failure.InvalidToken
                        else -> {
                            RequestBuyBookAndSubscriptionViaT1C.Failure.Unknown(response.status.errorCode,
                                                                                response.status.description)
                        }
                    }.asFailure()
                }
            })
        } catch (e: JsonParseException) {
            // The returned status is unused here, and only GsonError, naming the service and
            // method, reaches the caller.
            Status.getGsonExceptionStatus("Store", method, request.toJson(), e)
            cont.resume(RequestBuyBookAndSubscriptionViaT1C.Failure.GsonError("Store", method).asFailure())
        }
    }
}
