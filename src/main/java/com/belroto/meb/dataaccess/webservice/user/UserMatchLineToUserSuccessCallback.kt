/*
 * Parses the status-only JSON reply of the match-line-to-user call and reports to a single
 * ResultListener. A success status and error code 7 both go to onResult. Other failed statuses and
 * parse errors go to onError.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.ResultListener
import unnamed.fromJson
import unnamed.requestToString

internal class UserMatchLineToUserSuccessCallback(
    private val callback: ResultListener,
    private val method: String,
    private val request: UserMatchLineToUserRequest
) : OnSuccessCallback<String> {
    override fun onSuccess(it: String) {
        try {
            val body = it.fromJson<StatusOnlyResponse>(UserMatchLineToUserTypeToken().type)

            val status = body.status
            // A plain success sends false, while code 7 sends true even when success is also set,
            // so the Boolean tells the two cases apart.
            if (status.success || status.errorCode == 7) {
                // error code 7 ให้ถือว่าสำเร็จ และส่งผลกลับเป็น true
                callback.onResult(status.errorCode == 7)
            } else {
                callback.onError(status.errorCode, status.description, null)
            }
        } catch (e: JsonParseException) {
            val gsonExceptionStatus =
                Status.getGsonExceptionStatus("Users", method, request.requestToString(), e)
            callback.onError(
                gsonExceptionStatus.errorCode,
                gsonExceptionStatus.description,
                e
            )
        }
    }
}
