/*
 * Parses the raw reply body for a verified account creation and resumes the suspended caller with
 * success or a failure. The method name and request are kept only so that a parse error can be
 * reported with context. Only JsonParseException is caught here, so any other exception leaves
 * onSuccess without resuming the continuation.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.CreateUserFBWithVerify
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken
import unnamed.toJson

internal class CreateUserFBWithVerifySuccessCallback(private val cont: Continuation<Result<CreateUserFBWithVerify.Fail, CreateUserFBWithVerify.Success>>,
                                                        private val method: String,
                                                        private val request: CreateUserFBWithVerify.Request
): OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        try {
            val process = JsonCodec.fromJson<StatusOnlyResponse>(
                    it,
                    object: TypeToken<StatusOnlyResponse>() {}.type
            )
            val result = if (process.status.success)
                CreateUserFBWithVerify.Success.asSuccess()
            else
                CreateUserFBWithVerify.Fail.Error(process.status.message).asFailure()

            cont.resume(result)
        } catch (e: JsonParseException) {

            // Builds a status for the parse error from the "Users" service name, the method, the
            // request serialized back to JSON and the exception. Only the status description
            // reaches the caller.
            val status = Status.getGsonExceptionStatus(
                    "Users",
                    method,
                    request.toJson(),
                    e
            )
            cont.resume(CreateUserFBWithVerify.Fail.Error(status.description).asFailure())
        }
    }
}
