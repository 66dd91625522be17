/*
 * Parses the subscription-details JSON reply and reports through one of two supplied actions
 * instead of a Result. A successful status with a subscription calls onSuccessAction, while a
 * successful status without one calls onFailAction with "data is null". An unsuccessful status
 * passes status.message. A JsonParseException passes the description built by
 * Status.getGsonExceptionStatus from "Store", the method and the serialized request.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.store.model.GetSubscriptionDetailResponse
import com.belroto.meb.dataaccess.webservice.store.model.GetSubscriptionDetailsAppRequest
import com.belroto.meb.dataaccess.webservice.store.model.SubscriptionData
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.StringResources
import com.google.gson.reflect.TypeToken

internal class SubscriptionDetailsSuccessCallback(
    private val onSuccessAction: (SubscriptionData) -> Unit,
    private val onFailAction: (errorMessage: String) -> Unit,
    private val method: String?,
    private val request: GetSubscriptionDetailsAppRequest
) : OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        try {
            val response = JsonCodec.fromJson(
                it,
                object : TypeToken<GetSubscriptionDetailResponse>() {}.getType()
            ) as GetSubscriptionDetailResponse
            if (response.status.success) {
                // The let block returns Unit from onSuccessAction, which is never null, so the
                // elvis fallback fires only when subscription is null.
                response.subscription?.let { it1 -> onSuccessAction(it1) } ?: onFailAction("data is null")

            } else {
                onFailAction(response.status.message)
            }
        } catch (e: JsonParseException) {
            onFailAction(
                Status.getGsonExceptionStatus(
                    "Store",
                    method,
                    StringResources.toJson(request),
                    e
                ).description
            )
        }
    }

}
