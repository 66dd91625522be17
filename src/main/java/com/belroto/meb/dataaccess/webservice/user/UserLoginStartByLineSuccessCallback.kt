/*
 * Parses a successful UserLoginStartByLine response into a ResponseBody of its Data and resumes
 * the waiting coroutine once with a Result. A true status with data succeeds with that data, and a
 * true status without data fails. For a false status, the error code is matched against the
 * ErrorCode constants to pick a specific Fail, with Unknown as the fallback. A JSON parse error
 * becomes GsonError, which holds the description of a status built from the "Users" group, the
 * method and the serialized request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine
import com.belroto.meb.dataaccess.webservice.user.model.login.UserLoginStartByLine.ErrorCode
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.ResourceHelper

internal class UserLoginStartByLineSuccessCallback(
        private val cont: Continuation<Result<UserLoginStartByLine.Fail, UserLoginStartByLine.Data>>,
        private val method: String,
        private val request: UserLoginStartByLine.Request
) : OnSuccessCallback<String> {

    override fun onSuccess(jsonResponse: String) {
        try {
            val responseBody: ResponseBody<UserLoginStartByLine.Data> = JsonCodec.fromJson(jsonResponse, UserLoginStartByLineTypeToken().type)
            val status = responseBody.status
            val result = if (status.success) {
                val data = responseBody.data
                // A successful status with null data is reported as ConnectionTimeOut, not as a
                // parse or unknown error.
                data?.let {
                    asSuccess(it)
                } ?: asFailure(UserLoginStartByLine.Fail.ConnectionTimeOut)
            } else {
                // Any code that matches no constant keeps the server's code and description inside
                // Unknown.
                val err = when(status.errorCode) {
                    ErrorCode.UserIsDisabled.code -> UserLoginStartByLine.Fail.UserIsDisabled
                    ErrorCode.UserIsDeleted.code -> UserLoginStartByLine.Fail.UserIsDeleted
                    // NotFoundUser is the only failure that carries the response data, and that
                    // data may be null.
                    ErrorCode.NotFoundUser.code -> UserLoginStartByLine.Fail.NotFoundUser(responseBody.data)
                    ErrorCode.ErrorDeviceLimit.code -> UserLoginStartByLine.Fail.DeviceLimit
                    else -> UserLoginStartByLine.Fail.Unknown(status.errorCode, status.description)
                }

                asFailure(err)
            }

            cont.resume(result)
        } catch (e: JsonParseException) {
            val statusErr = Status.getGsonExceptionStatus(
                "Users", method, ResourceHelper.toJson(request), e
            )

            val err = UserLoginStartByLine.Fail.GsonError(statusErr.description)
            cont.resume(asFailure(err))
        }
    }
}
