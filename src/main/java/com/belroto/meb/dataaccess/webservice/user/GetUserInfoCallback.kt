/*
 * Forwards a typed user-info reply to two function callbacks rather than a continuation; each call
 * runs exactly one of them.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.BaseCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.user.model.login.UserInfoData

internal class GetUserInfoCallback(
        private val onSuccess: (UserInfoData) -> Unit,
        private val onFail: (Int, String, Throwable?) -> Unit
) : BaseCallback<ResponseBody<UserInfoData>>() {
    override fun onFailure(i: Int, failureDescription: String, e: Throwable?) {
        onFail(i, failureDescription, e)
    }

    override fun onSuccess(response: ResponseBody<UserInfoData>) {
        val status = response.status
        val data = response.data

        // A reply whose status is success but whose data is null goes to onFail with the status
        // error code, description and a null Throwable.
        if (status.success && data != null)
            onSuccess(data)
        else
            onFail(status.errorCode, status.description, null)
    }
}
