/*
 * Parses a successful add-items-to-wish-list response as a status-only JSON object and resumes the
 * waiting coroutine with the status's success flag. A JSON parse error instead produces an error
 * status built from the "Users" group, the method name and the serialized request, and that status
 * is mapped to a failure.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.ResourceHelper

internal class UserAddItemListToWishListSuccessCallback(
        private val cont: Continuation<Result<UserAddItemListToWishList.Fail, Boolean>>,
        private val method: String,
        private val request: UserAddItemListToWishList.Request
) : OnSuccessCallback<String> {

    override fun onSuccess(response: String) {
        try {
            val statusOnlyResponse: StatusOnlyResponse = JsonCodec.fromJson(response, UserAddItemToWishListStatusTypeToken().type)
            val status = statusOnlyResponse.status
            // A parsed status whose success is false still resumes as a success that carries
            // false, not as a failure.
            cont.resume(asSuccess(status.success))
        } catch (e: JsonParseException) {
            val statusErr = Status.getGsonExceptionStatus(
                    "Users", method, ResourceHelper.toJson(request), e
            )

            // Only the error code of the built status reaches the caller, through the same mapping
            // the failure callback uses.
            val error = UserAddItemListToWishList.handleOnFailed(statusErr.errorCode)
            cont.resume(asFailure(error))
        }
    }
}
