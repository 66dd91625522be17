/*
 * Parses the JSON reply of a login start call and resumes a waiting coroutine with a Result. A
 * successful status with data gives success, and a successful status without data gives
 * NetworkFail. UserRemoteLoginStartFB.handleOnFailed maps the description of an unsuccessful
 * status to a failure. A JSON parse error gives Unknown.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.user.model.login.UserRemoteLoginStartFB
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.parseJson
import unnamed.toJson

internal class UserRemoteLoginStartFBSuccessCallback(
    private val cont: Continuation<Result<UserRemoteLoginStartFB.Fail, UserRemoteLoginStartFB.Data>>,
    private val method: String,
    private val request: UserRemoteLoginStartFB.Request
)
    : OnSuccessCallback<String>
{
    override fun onSuccess(jsonResponse: String) {
        try {
            @Suppress("UNCHECKED_CAST")
            val responseBody = parseJson(jsonResponse, UserRemoteLoginStartFBTypeToken().type) as ResponseBody<UserRemoteLoginStartFB.Data>
            val status = responseBody.status

            if (status.success) {
                // The Elvis fallback to NetworkFail means a success Result never carries null
                // data.
                val response: Result<UserRemoteLoginStartFB.Fail, UserRemoteLoginStartFB.Data> = responseBody.data?.asSuccess<UserRemoteLoginStartFB.Data>() ?:
                                            UserRemoteLoginStartFB.Fail.NetworkFail.asFailure<UserRemoteLoginStartFB.Fail>()
                cont.resume(response)
            } else {
                // Only the description reaches handleOnFailed, so the error code has no effect on
                // which failure is chosen.
                val failure = UserRemoteLoginStartFB.handleOnFailed(status.description).asFailure<UserRemoteLoginStartFB.Fail>()
                cont.resume(failure)
            }
        } catch (e: JsonParseException) {
            // Only JsonParseException is caught here, and other exceptions from parsing or the
            // cast propagate without resuming the continuation.
            Status.getGsonExceptionStatus(
                "Users",
                method,
                request.toJson(),
                e
            )
            cont.resume(UserRemoteLoginStartFB.Fail.Unknown.asFailure<UserRemoteLoginStartFB.Fail>())
        }
    }
}
