/*
 * Turns a transport failure of the add-items-to-wish-list call into a failed Result and resumes
 * the suspended coroutine with it. Only the error code is used, mapped through
 * UserAddItemListToWishList.handleOnFailed; the description and throwable are dropped.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.user.model.wishList.UserAddItemListToWishList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserAddItemListToWishListFailureCallback(private val cont: Continuation<Result<UserAddItemListToWishList.Fail, Boolean>>) : OnFailureCallback {

    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        val error = UserAddItemListToWishList.handleOnFailed(errorCode)
        cont.resume(asFailure(error))
    }
}
