/*
 * Fetches one book's details from the store service and turns the reply into a Result holding
 * either GetBookDetailsData or an ErrorInfo. The request goes through StoreAPI.callSecureSuspend
 * under "getBookDetailsApp". Its String payload is decoded into GetBookDetailsResponse, and the
 * status together with the books decide between success and a specific ErrorInfo. A failed call
 * maps to ErrorInfo.ConnectionError.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsData
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookDetailsResponse
import unnamed.ErrorInfo
import unnamed.JsonCodec
import unnamed.ServiceLocator
import com.google.gson.reflect.TypeToken

suspend fun fetchBookDetail(bookId: Int, promoCode: String): Result<ErrorInfo, GetBookDetailsData>? {
    // The third argument is the fixed literal "google", and the app version is read from
    // ServiceLocator on each call.
    val request: Any =
            GetBookDetailsRequest(
                    bookId,
                    promoCode,
                    "google",
                    ServiceLocator.getInstance().getAppVersion()
            )
    // This is set by whichever of the onSuccess or onFail lambdas runs; if neither assigns it, the
    // function returns null.
    var result: Result<ErrorInfo, GetBookDetailsData>? = null
    (StoreAPI.callSecureSuspend("getBookDetailsApp", request) as Result<*, String>)
            .onSuccess {
                val response = JsonCodec.fromJson(it, object : TypeToken<GetBookDetailsResponse>() {}.getType()) as GetBookDetailsResponse;
                val status = response.status
                val books = response.books
                // Success needs both a true status flag and a non-null books payload. For example,
                // success=true with books=null falls to the failure branch, and a null status
                // gives Other("").
                result = if (status?.success == true && books != null) {
                    books.asSuccess()
                } else {
                    // Known server error codes map to their own failure, anything else keeps the description
                    val box = when (status?.description) {
                        "STOREGetBkAppPromoCodeWasUsed" -> ErrorInfo.PromoCodeWasUsed
                        "STOREGetBkAppErrorQueryDetail" -> ErrorInfo.ErrorQueryDetail
                        "STOREGetBkAppNotFound" -> ErrorInfo.NotFound
                        "STOREGetBkAppDataError" -> ErrorInfo.DataError
                        else -> ErrorInfo.Other(status?.description ?: "")
                    }
                    box.asFailure()
                }
            }
            .onFail{
                result = ErrorInfo.ConnectionError.asFailure()
            }
    return result;
}
