/*
 * Handles a successful password-strength call by parsing the body into a ResponseBody of
 * UserGetLibPasswordStrength.Data and resuming the waiting coroutine once. A success needs both a
 * true status and non-null data, and it yields only the data's url string. A false status or
 * missing data gives Unknown with the status code and description. A JSON parse error gives
 * GsonError, which carries the description of a status built from the "Users" group, the method
 * and the serialized request.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserGetLibPasswordStrength
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.ResourceHelper

internal class UserGetLibPasswordStrengthSuccessCallback(
        private val cont: Continuation<Result<UserGetLibPasswordStrength.Fail, String>>,
        private val method: String,
        private val request: UserGetLibPasswordStrength.Request
) : OnSuccessCallback<String> {

    override fun onSuccess(newResponse: String) {
        try {
            val response: ResponseBody<UserGetLibPasswordStrength.Data> = JsonCodec.fromJson(newResponse, UserGetLibPasswordStrengthTypeToken().type)
            val res = response.status
            val data = response.data
            val result =
                if (res.success && data != null) {
                    asSuccess(data.url)
                } else {
                    asFailure(UserGetLibPasswordStrength
                            .Fail.Unknown(res.errorCode, res.description))
                }

            cont.resume(result)
        } catch (e: JsonParseException) {
            val statusErr = Status.getGsonExceptionStatus(
                    "Users", method, ResourceHelper.toJson(request), e)

            val error = UserGetLibPasswordStrength.Fail.GsonError(statusErr.description)
            cont.resume(asFailure(error))
        }
    }
}
