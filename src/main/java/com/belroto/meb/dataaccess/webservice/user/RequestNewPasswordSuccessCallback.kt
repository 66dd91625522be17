package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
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
 * The type parameter T is unused; the body is parsed here without catching parse errors.
 */
internal class RequestNewPasswordSuccessCallback<T>(
    private val cont: Continuation<Result<Unit, RequestNewPassword.Fail>>
) : OnSuccessCallback<String> {
    override fun onSuccess(jsonResponse: String) {
        val process = JsonCodec.fromJson<StatusOnlyResponse>(
                jsonResponse,
                object: TypeToken<StatusOnlyResponse>() {}.type
        )
        // The explicit type lets both branches unify to one Result type.
        val result: Result<Unit, RequestNewPassword.Fail> = if (process.status.success)
            RequestNewPassword.Success.asSuccess()
        else
            RequestNewPassword.Fail.mapFromMessage(process.status.message).asFailure()

        cont.resume(result)
    }
}
