/*
 * Wraps a single secure web-service call in a suspend function, so callers get a typed Result
 * instead of handling callbacks. The caller suspends inside suspendCoroutine while callSecure
 * runs. The success callback parses the JSON body and maps its status to either Data or a Failure
 * subtype. The failure callback turns any transport error into ConnectionTimeOut, and each
 * callback resumes the suspended coroutine with its Result.
 */
package com.belroto.meb.dataaccess.webservice.privilege

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.JsonCodec
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MebPrivilegeAPI : SecureApiClient() {

    /**
     * Returned by getAPIName and also reported in GsonError, so a parse failure can be traced to
     * this API and method.
     */
    private const val API_NAME = "MebPrivilege"

    override fun getAPIName(): String {
        return API_NAME
    }

    /**
     * Suspends until callSecure reports back through one of the two callbacks, then returns the
     * mapped Result.
     */
    suspend fun userCheckStampBenefitAmountByBookIdList(
        token: String,
        bookIdList: List<Int>,
        flexiblePriceList : List<UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData>
    ): Result<UserCheckStampBenefitAmountByBookIdList.Failure, UserCheckStampBenefitAmountByBookIdList.Data> =
        suspendCoroutine {
            val requestBody = UserCheckStampBenefitAmountByBookIdList.Request(
                token,
                bookIdList,
                flexiblePriceList
            )

            callSecure(
                UserCheckStampBenefitAmountByBookIdList.METHOD,
                requestBody,
                object : OnSuccessCallback<String> {
                    override fun onSuccess(result: String) {
                        try {
                            // A TypeToken keeps the generic argument Data, which erasure would
                            // otherwise drop, so Gson builds ResponseBody<Data> and not a raw map.
                            val parseType =
                                object : TypeToken<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>() {}.type
                            val response = JsonCodec.parseJson<ResponseBody<UserCheckStampBenefitAmountByBookIdList.Data>>(
                                result,
                                parseType
                            )

                            val status = response.status
                            it.resume(
                                when {
                                    // A success status with null data becomes SuccessWithNoData,
                                    // so a Success result always carries Data; a non-success
                                    // status carries the server's errorCode and description in
                                    // Unknown.
                                    status.success ->
                                        response.data?.asSuccess()
                                            ?: UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData.asFailure()
                                    else ->
                                        UserCheckStampBenefitAmountByBookIdList.Failure.Unknown(status.errorCode, status.description)
                                            .asFailure()
                                }
                            )
                        } catch (e: JsonParseException) {
                            // Only a JsonParseException is mapped here, to GsonError tagged with
                            // the API name and method.
                            it.resume(
                                UserCheckStampBenefitAmountByBookIdList.Failure.GsonError(
                                    API_NAME,
                                    UserCheckStampBenefitAmountByBookIdList.METHOD
                                ).asFailure()
                            )
                        }

                    }
                },
                object : OnFailureCallback {
                    override fun onFailure(errorCode: Int, message: String, throwable: Throwable?) {
                        // Every transport failure maps to ConnectionTimeOut whatever its
                        // errorCode, message or throwable, so callers cannot tell the causes
                        // apart.
                        it.resume(UserCheckStampBenefitAmountByBookIdList.Failure.ConnectionTimeOut.asFailure())
                    }
                }
            )
        }
}
