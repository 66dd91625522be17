/*
 * Parses the raw reply of a new-password request and resumes the suspended caller once. The
 * outcome is success, a failure chosen from the server message, or a fixed JSON-syntax error.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.RequestNewPassword
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

/**
 * The body is parsed here; a body that does not parse resumes the caller with a failure.
 */
internal class RequestNewPasswordSuccessCallback(
    private val cont: Continuation<Result<RequestNewPassword.Fail, RequestNewPassword.Success>>
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        // The explicit type lets both branches and the catch agree on one Result type for the
        // single resume below.
        val result: Result<RequestNewPassword.Fail, RequestNewPassword.Success> = try {
            val process = JsonCodec.fromJson<StatusOnlyResponse>(
                    jsonResponse,
                    object: TypeToken<StatusOnlyResponse>() {}.type
            )
            if (process.status.success)
                RequestNewPassword.Success.asSuccess()
            else
                RequestNewPassword.Fail.mapFromMessage(process.status.message).asFailure()
        } catch (e: Exception) {
            // Any exception in parsing or in reading the status, not only a syntax error, yields
            // this same fixed error message. The exception itself is discarded.
            RequestNewPassword.Fail.Error(Status.ERROR_MESSAGE_JSON_SYNTAX_EXCEPTION).asFailure()
        }

        cont.resume(result)
    }
}
