/*
 * Sends two store pre-checkout requests through the secure client and turns each JSON reply into a
 * typed Result. Both methods follow one path: build a request, call callSecureSuspend with the
 * method name, parse the returned string as a ResponseBody, then choose success or a failure from
 * its status and data. A local nullable result carries the outcome out of the callback. Any path
 * that leaves it unset ends as InternetFail.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.book.BuyOrder
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestCalculateStampUse
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.JsonCodec
import unnamed.SecureApiClient
import com.google.gson.reflect.TypeToken
import unnamed.runIf
import unnamed.toFlag
import unnamed.toJson

object OrderAPI : SecureApiClient() {
    private const val API_NAME = "Order"

    override fun getAPIName() : String = API_NAME

    /**
     * 商店前置 計算加值印花使用兌換
     */
    suspend fun userRequestCalculateStampUse(UserId: String, BranchId: Int, InvoiceCarrierNo: Int?, InvoiceLoveCode: Int?, Cart: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>)
            : Result<UserRequestCalculateStampUse.Fail, UserRequestCalculateStampUse.Data> {
        val request = UserRequestCalculateStampUse.Request(UserId, BranchId, InvoiceCarrierNo, InvoiceLoveCode, Cart)
        // Stays null when the call is not successful, when the reply string is null, or when it
        // parses to no body. The return then falls back to InternetFail.
        var result: Result<UserRequestCalculateStampUse.Fail, UserRequestCalculateStampUse.Data>? = null
        val methodName = "userRequestCalculateStampUse"
        try {
            callSecureSuspend(methodName, request).apply {
                // The block runs only on a successful call. Its last value is the parsed status,
                // which is null when there was no body.
                runIf(isSuccess) {
                    val response = success as String?
                    var status: Status? = null
                    val body: ResponseBody<UserRequestCalculateStampUse.Data>? = if (response != null)
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds a ResponseBody holding UserRequestCalculateStampUse.Data.
                        JsonCodec.fromJson(response, object : TypeToken<ResponseBody<UserRequestCalculateStampUse.Data>>() {}.type)
                    else null
                    if (body != null) {
                        status = body.status
                        val data = body.data
                        // There are three cases: success with data gives Success, success with
                        // null data gives SuccessWithNoData, and any other status has its error
                        // code mapped, passing along whatever data the server sent.
                        result = if (status.success && data != null) data.asSuccess()
                        else if (status.success) UserRequestCalculateStampUse.Fail.SuccessWithNoData.asFailure()
                        else UserRequestCalculateStampUse.Fail.mapFromErrorCode(status.errorCode, data).asFailure()
                    }
                    status
                }
            }
        } catch (e: JsonParseException) {
            // Builds a status from the API name, the method name, the request as JSON and the
            // exception. Only its error code is used, and no data is passed on.
            val errorStatus = Status.getGsonExceptionStatus(API_NAME, methodName, request.toJson(), e)
            result = UserRequestCalculateStampUse.Fail.mapFromErrorCode(errorStatus.errorCode, null).asFailure()
        }
        return result ?: UserRequestCalculateStampUse.Fail.InternetFail.asFailure()
    }

    /**
     * 商店前置 取得結帳資訊
     */
    suspend fun userRequestPreCheckOutDetail(UserId: String, BuyOrder: List<BuyOrder>, BranchId: Int, IsCalculateStampUse: Boolean, IsGetInvoiceList: Boolean )
            : Result<UserRequestPreCheckOutDetail.Fail, UserRequestPreCheckOutDetail.Data> {
        // Both booleans go through toFlag before being put into the request.
        val request = UserRequestPreCheckOutDetail.Request(UserId, BuyOrder, BranchId, IsCalculateStampUse.toFlag(), IsGetInvoiceList.toFlag())
        var result: Result<UserRequestPreCheckOutDetail.Fail, UserRequestPreCheckOutDetail.Data>? = null
        val methodName = "userRequestPreCheckOutDetail"
        try {
            callSecureSuspend(methodName, request).apply {
                runIf(isSuccess) {
                    val response = success as String?
                    var status: Status? = null
                    val body: ResponseBody<UserRequestPreCheckOutDetail.Data>? = if (response != null)
                        JsonCodec.fromJson(response, object : TypeToken<ResponseBody<UserRequestPreCheckOutDetail.Data>>() {}.type)
                    else null
                    if (body != null) {
                        status = body.status
                        val data = body.data
                        // This is the same three-way choice as the stamp calculation: data on
                        // success, SuccessWithNoData, or a mapped error code.
                        result = if (status.success && data != null) data.asSuccess()
                        else if (status.success) UserRequestPreCheckOutDetail.Fail.SuccessWithNoData.asFailure()
                        else UserRequestPreCheckOutDetail.Fail.mapFromErrorCode(status.errorCode, data).asFailure()
                    }
                    status
                }
            }
        } catch (e: JsonParseException) {
            val errorStatus = Status.getGsonExceptionStatus(API_NAME, methodName, request.toJson(), e)
            result = UserRequestPreCheckOutDetail.Fail.mapFromErrorCode(errorStatus.errorCode, null).asFailure()
        }
        // A null result means nothing was parsed, so InternetFail also covers a call that did not
        // succeed.
        return result ?: UserRequestPreCheckOutDetail.Fail.InternetFail.asFailure()
    }

}
