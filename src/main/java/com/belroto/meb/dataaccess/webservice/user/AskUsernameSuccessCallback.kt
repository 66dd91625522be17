/*
 * Parses the raw reply body of a username request into a status-only response. It then resumes the
 * suspended caller with success or failure, whichever the status flag chooses.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.AskUsername
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

/**
 * Bridges a string-based success callback into a suspended caller.
 */
internal class AskUsernameSuccessCallback(
        private val cont: Continuation<Result<AskUsername.Fail, AskUsername.Success>>
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        // A malformed body resumes the continuation with a network failure, as a reply that
        // never arrived does.
        val result = try {
            // The anonymous TypeToken subclass gives the codec the full target type. Any exception
            // thrown here or while reading the status is caught below.
            val process = JsonCodec.fromJson<StatusOnlyResponse>(
                    jsonResponse,
                    object: TypeToken<StatusOnlyResponse>() {}.type
            )
            // A false success flag yields an error carrying the server's status message, so
            // message "x" becomes Error("x").
            if (process.status.success)
                AskUsername.Success.asSuccess()
            else
                AskUsername.Fail.Error(process.status.message).asFailure()
        } catch (e: Exception) {
            AskUsername.Fail.NetworkFail.asFailure()
        }

        // Only one resume happens per call, after the outcome is fixed, because a continuation
        // must not be resumed twice.
        cont.resume(result)
    }
}
