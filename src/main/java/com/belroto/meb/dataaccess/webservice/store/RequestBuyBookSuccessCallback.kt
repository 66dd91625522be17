/*
 * Turns the store's JSON reply to a buy-via-coin request into a Result and resumes the suspended
 * caller with it. A successful status with a redirect yields the redirect string as success, and a
 * successful status without a redirect yields SuccessWithNoData. An unsuccessful status is mapped
 * through Fail.mapFromErrorCode using the error code and the response data. Parse failures go
 * through Status.getGsonExceptionStatus with the serialized request, and the resulting error code
 * is mapped the same way.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.StringResources
import com.google.gson.reflect.TypeToken

internal class RequestBuyBookSuccessCallback(
    private val continuation: Continuation<Result<RequestBuyBookAndSubscriptionViaMebCoin.Fail, String>>,
    private val method: String?,
    private val request: RequestBuyBookAndSubscriptionViaMebCoin.Request
) :
    OnSuccessCallback<String> {
    override fun onSuccess(result: String) {
        try {
            // The as? cast with ?: throw sends a null or differently typed decode result into the
            // same catch block as a malformed reply.
            val response = JsonCodec.fromJson(
                result,
                object : TypeToken<RequestBuyBookAndSubscriptionViaMebCoin.Response?>() {}
                    .getType()
            ) as? RequestBuyBookAndSubscriptionViaMebCoin.Response
                ?: throw JsonParseException()
            val status = response.status
            continuation.resume(
                if (status.success && response.redirect != null) {
                    response.redirect.asSuccess()
                } else if (status.success) {
                    RequestBuyBookAndSubscriptionViaMebCoin.Fail.SuccessWithNoData.asFailure()
                } else {
                    RequestBuyBookAndSubscriptionViaMebCoin.Fail.mapFromErrorCode(
                        status.errorCode,
                        response.data
                    )
                        .asFailure()
                }
            )
        } catch (e: JsonParseException) {
            // The serialized request is included alongside the service name, the method and the
            // exception when building the failure status.
            val failInfo = Status.getGsonExceptionStatus(
                "Store",
                method,
                StringResources.toJson(request),
                e
            )
            // The data argument is null here because no response was decoded.
            continuation.resume(
                RequestBuyBookAndSubscriptionViaMebCoin.Fail.mapFromErrorCode(
                    failInfo.errorCode,
                    null
                ).asFailure()
            )
        }
    }
}
