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
        // No try/catch here, so a malformed body throws out of onSuccess and the continuation is
        // never resumed.
        val process = JsonCodec.fromJson<StatusOnlyResponse>(
                jsonResponse,
                object: TypeToken<StatusOnlyResponse>() {}.type
        )
        val result = if (process.status.success)
            AskUsername.Success.asSuccess()
        else
            AskUsername.Fail.Error(process.status.message).asFailure()

        cont.resume(result)
    }
}
