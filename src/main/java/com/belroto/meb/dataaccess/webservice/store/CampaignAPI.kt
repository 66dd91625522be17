/*
 * Wraps the "Campaigns" secure service call for campaign promotions as a suspend function. It
 * builds a request from the arguments, sends it through callSecure, and each callback resumes the
 * coroutine with a Result. Unsuccessful response statuses, transport failures and JSON parse
 * errors are all mapped onto UserGetCampaignPromotion.Failure variants. A successful status whose
 * data carries a campaign_id is returned as success.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.campaign.UserGetCampaignPromotionAPIData
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import unnamed.UserGetCampaignPromotion
import unnamed.ifTrue
import unnamed.orElse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CampaignAPI : SecureApiClient() {

    /**
     * This name is reported in RequestFailure when a response body cannot be parsed.
     */
    override fun getAPIName() = "Campaigns"

    /**
     * isAll is sent as 1 or 0, and a null language or mebKey is sent as an empty string, so those
     * three request fields never carry null. selectedCampaign and mebBookIdList are passed through
     * as given.
     */
    suspend fun userGetCampaignPromotion(
        listType: Int,
        selectedCampaign: Int?,
        mebBookIdList: MutableList<Int>?,
        page: Int,
        size: Int,
        isAll: Boolean, language: String?,
        mebKey: String?
    ): Result<UserGetCampaignPromotion.Failure, UserGetCampaignPromotionAPIData.Data> {
        // suspendCoroutine bridges callSecure's callbacks. The success callback, including its
        // parse-error path, and the failure callback each call resume, so the caller waits until
        // one of them runs.
        return suspendCoroutine { cont ->
            val function = "userGetCampaignPromotion"
            @Suppress("UsePropertyAccessSyntax")
            val request =
                UserGetCampaignPromotionAPIData.Request(
                    listType,
                    selectedCampaign,
                    mebBookIdList,
                    page,
                    size,
                    if (isAll) 1 else 0,
                    language ?: "",
                    mebKey ?: ""
                )

            callSecure(function, request, object : OnSuccessCallback<String> {
                override fun onSuccess(json: String) {
                    try {
                        // The anonymous TypeToken keeps the full generic type ResponseBody<Data>,
                        // so Gson can deserialize the nested data class despite type erasure.
                        val responseBody = JsonCodec.fromJson<ResponseBody<UserGetCampaignPromotionAPIData.Data>>(
                            json,
                            object : TypeToken<ResponseBody<UserGetCampaignPromotionAPIData.Data>>() {}.getType()
                        )
                        val responseData = responseBody.getData()
                        // On a successful status, data is returned as success only when it has a
                        // campaign_id. A null campaign_id becomes Timeout, and so does a null data
                        // object, because the safe call then yields null.
                        val mappedResult = responseBody.getStatus().getSuccess().ifTrue {

                            if (responseData?.promotion_list?.isEmpty() == true) {
                                UserGetCampaignPromotion.Failure.ServerError.asFailure()
                            }

                            if (responseData?.campaign_id == null) {
                                UserGetCampaignPromotion.Failure.Timeout.asFailure()
                            } else if (responseData != null) {
                                responseData.asSuccess()
                            } else {
                                UserGetCampaignPromotion.Failure.NetworkUnavailable.asFailure()
                            }
                        }.orElse {
                            // An unsuccessful status uses the same code table as the failure
                            // callback below. -1 becomes Unauthorized, an invalid or missing
                            // campaign becomes Timeout and a missing promotion becomes
                            // ServerError. Any other code keeps its code and description.
                            when (responseBody.getStatus().getErrorCode()) {
                                -1 -> {
                                    UserGetCampaignPromotion.Failure.Unauthorized.asFailure()
                                }
                                UserGetCampaignPromotionAPIData.ErrorCode.InvalidCampaignId.errorCode,
                                UserGetCampaignPromotionAPIData.ErrorCode.NotFoundCampaign.errorCode -> {
                                    UserGetCampaignPromotion.Failure.Timeout.asFailure()
                                }
                                UserGetCampaignPromotionAPIData.ErrorCode.NotFoundPromotion.errorCode -> {
                                    UserGetCampaignPromotion.Failure.ServerError.asFailure()
                                }
                                else -> {
                                    UserGetCampaignPromotion.Failure.DescribedFailure(
                                        responseBody.getStatus().getErrorCode(),
                                        responseBody.getStatus().getDescription()
                                    ).asFailure()
                                }
                            }
                        }

                        cont.resume(mappedResult)
                    } catch (ex: JsonParseException) {
                        // Only JsonParseException is caught here. The failure carries the API name
                        // and function name, so the caller can tell which call returned an
                        // unreadable body.
                        val failure = UserGetCampaignPromotion.Failure.RequestFailure(
                            getAPIName(),
                            function
                        ).asFailure()
                        cont.resume(failure)
                    }
                }
            }, object : OnFailureCallback {
                // Transport failures are mapped by code alone and the throwable is ignored. For
                // example, -1 gives Unauthorized, and an unlisted code such as 500 becomes
                // DescribedFailure(500, failureDescription).
                override fun onFailure(code: Int, failureDescription: String, throwable: Throwable?) {
                    // The mapped failure is computed and delivered to the continuation
                    val result: Result<UserGetCampaignPromotion.Failure, UserGetCampaignPromotionAPIData.Data>

                    if (code == -1) result = UserGetCampaignPromotion.Failure.Unauthorized.asFailure()
                    else {
                        when (code) {
                            UserGetCampaignPromotionAPIData.ErrorCode.InvalidCampaignId.errorCode,
                            UserGetCampaignPromotionAPIData.ErrorCode.NotFoundCampaign.errorCode -> {
                                result = UserGetCampaignPromotion.Failure.Timeout.asFailure()
                            }

                            UserGetCampaignPromotionAPIData.ErrorCode.NotFoundPromotion.errorCode -> {
                                result = UserGetCampaignPromotion.Failure.ServerError.asFailure()
                            }

                            else -> result = UserGetCampaignPromotion.Failure.DescribedFailure(
                                code,
                                failureDescription
                            ).asFailure()
                        }
                    }
                    cont.resume(result)
                }
            })
        }
    }

}
