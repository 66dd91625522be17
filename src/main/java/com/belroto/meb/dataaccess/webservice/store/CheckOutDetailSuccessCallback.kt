/*
 * Decodes the check-out-detail JSON as a ResponseBody wrapping Data and resumes the waiting
 * coroutine with one Result. Success needs both a success status and non-null data. Any other
 * outcome, including a JSON parse error, becomes a Fail built by mapFromErrorCode.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestCheckOutDetailViaMebCoin
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.toJson
import unnamed.typeTokenFromJson

/**
 * Check Out Detail via Meb coin WebService Success Callback
 */
internal class CheckOutDetailSuccessCallback(
    private val continuation: Continuation<Result<RequestCheckOutDetailViaMebCoin.Fail, RequestCheckOutDetailViaMebCoin.Data>>,
    private val method: String,
    private val request: RequestCheckOutDetailViaMebCoin.Request,
) : OnSuccessCallback<String> {

    override fun onSuccess(result: String) {
        try {
            val responseBody: ResponseBody<RequestCheckOutDetailViaMebCoin.Data> =
                typeTokenFromJson<ResponseBody<RequestCheckOutDetailViaMebCoin.Data>>(result,
                    CheckOutDetailResponseToken().type)
            val status = responseBody.status
            val data   = responseBody.data

            // The when takes the first matching branch, and a failed status passes any parsed data
            // on to mapFromErrorCode.
            continuation.resume(when {
                // This branch must come before the next one, or a success that has data would be
                // reported as SuccessWithNoData.
                status.success && data != null -> data.asSuccess()
                status.success -> RequestCheckOutDetailViaMebCoin.Fail.SuccessWithNoData.asFailure()
                else           -> RequestCheckOutDetailViaMebCoin.Fail.mapFromErrorCode(status.errorCode,
                                                                                        data).asFailure()
            })
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus("Store", method, request.toJson(), e)
            // Unlike the T1C callbacks, the parse error goes through mapFromErrorCode using the
            // code from the returned status, with null data because nothing was parsed.
            continuation.resume(RequestCheckOutDetailViaMebCoin.Fail.mapFromErrorCode(status.errorCode, null).asFailure())
        }
    }
}
