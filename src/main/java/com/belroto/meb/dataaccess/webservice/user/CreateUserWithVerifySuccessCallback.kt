/*
 * Turns the raw reply of an account creation request into a result on the suspended caller. A true
 * status flag yields success true, while a false flag or a parse error goes through
 * handleOnFailed. Method and request are held only to describe a parse error.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken
import unnamed.toJson

/**
 * Parses the raw body itself and reports the result as a Boolean.
 */
internal class CreateUserWithVerifySuccessCallback(private val continuation: Continuation<Result<UserCreateUserWithVerify.Fail, Boolean>>,
                                                      private val method: String,
                                                      private val request: UserCreateUserWithVerify.Request
): OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        // Only JsonParseException is caught; any other exception leaves onSuccess with the
        // continuation still suspended.
        try {
            val process = JsonCodec.fromJson<StatusOnlyResponse>(
                    it,
                    object: TypeToken<StatusOnlyResponse>() {}.type
            )
            val result = if (process.status.success)
                true.asSuccess()
            else
                UserCreateUserWithVerify.handleOnFailed(process.status.message).asFailure()

            continuation.resume(result)
        } catch (e: JsonParseException) {

            // A parse error becomes a status built from the "Users" service name, the method and
            // the request turned back into JSON. Its description is then mapped the same way as a
            // server message.
            val status = Status.getGsonExceptionStatus(
                    "Users",
                    method,
                    request.toJson(),
                    e
            )
            continuation.resume(UserCreateUserWithVerify.handleOnFailed(status.description).asFailure())
        }
    }
}
