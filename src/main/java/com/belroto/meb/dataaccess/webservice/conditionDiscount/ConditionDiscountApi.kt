/*
 * Turns the callback-based secure call userGetConditionDiscountAmount into a suspend function that
 * returns a Result. The request is built from the token and id list and sent through callSecure.
 * The coroutine is resumed from whichever callback the client invokes. On success the JSON text is
 * parsed into a ResponseBody. Success comes only when the status reports success and data is
 * present; every other outcome, including a parse error, becomes a failure that holds a
 * description string.
 */
package com.belroto.meb.dataaccess.webservice.conditionDiscount

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.UserGetConditionDiscountAmountData
import com.belroto.meb.dataaccess.webservice.conditionDiscount.model.UserGetConditionDiscountAmountRequest
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.dorvoza.lib.gsonx.JsonParseException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.JsonCodec
import unnamed.SecureApiClient
import unnamed.StringResources
import com.google.gson.reflect.TypeToken

object ConditionDiscountApi : SecureApiClient()  {

    const val API_NAME = "ConditionDiscount"

    override fun getAPIName(): String {
        return API_NAME
    }

    /**
     * A null token is sent as an empty string, and null ids are dropped: [1, null, 3] becomes [1,
     * 3], and a null list becomes empty. The caller stays suspended until a callback resumes the
     * continuation.
     */
    suspend fun userGetConditionDiscountAmount(token: String?, idList: List<Int?>?): Result<String, UserGetConditionDiscountAmountData?>  = suspendCoroutine { continuation ->
        val requestObject = UserGetConditionDiscountAmountRequest(token.orEmpty(), idList.orEmpty().filterNotNull())

        callSecure(
            "userGetConditionDiscountAmount",
            requestObject,
            object : OnSuccessCallback<String> {
                override fun onSuccess(result: String) {
                    // The anonymous TypeToken subclass keeps the full generic type, so the parser
                    // can build the data object inside ResponseBody instead of losing the type
                    // argument to erasure.
                    val responseBodyType: Type =
                        object : TypeToken<ResponseBody<UserGetConditionDiscountAmountData?>?>() {}.type

                    try {
                        val responseBody = JsonCodec.fromJson<ResponseBody<UserGetConditionDiscountAmountData>>(
                            result,
                            responseBodyType
                        )
                        val status = responseBody.status
                        // Both checks are needed, so a successful status with null data still
                        // resumes as a failure carrying the status description.
                        continuation.resume(if (status.success && responseBody.data != null) {
                            val data = responseBody.data;
                            asSuccess(data ?: UserGetConditionDiscountAmountData(responseBody.data?.count, responseBody.data?.conditionDiscountList))
                        } else  {
                            asFailure(status.getDescription());
                        })
                    } catch (e: JsonParseException) {
                        // A malformed body is turned into a Status that records the call name, the
                        // request serialized to JSON and the exception, and only its description
                        // reaches the caller.
                        val status = Status.getGsonExceptionStatus(
                            "MyBook",
                            "userGetConditionDiscountAmount",
                            StringResources.toJson(requestObject),
                            e
                        )

                        continuation.resume(asFailure(status.getDescription()))
                    }
                }

            },
            object : OnFailureCallback {
                override fun onFailure(errorCode: Int, failureDescription: String, throwable: Throwable?) {
                    // Client-reported failures keep only the description, and the error code and
                    // throwable are not passed on.
                    continuation.resume(asFailure(failureDescription))
                }
            })
    }

}
