/*
 * Decodes an incremental-sync response and resumes the waiting coroutine with the outcome. The
 * try/catch is used as an expression, so whichever branch runs produces the single Result that is
 * handed to the continuation.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.mybook.model.SyncMyBooksIncremental2
import com.dorvoza.lib.gsonx.JsonParseException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import unnamed.JsonCodec
import com.google.gson.reflect.TypeToken

internal class SyncMyBooksIncremental2SuccessCallback(
    private val cont: Continuation<Result<SyncMyBooksIncremental2.Failure, SyncMyBooksIncremental2.Data>>,
    private val method: String
) : OnSuccessCallback<String> {

    override fun onSuccess(it: String) {
        try {
            val body = JsonCodec.fromJson(
                it,
                object : TypeToken<ResponseBody<SyncMyBooksIncremental2.Data>>() {}.type
            ) as ResponseBody<SyncMyBooksIncremental2.Data>
            val status = body.status
            if (status.success) {
                // A success status with null data does not count as success; it becomes
                // SuccessWithNoData with the status description.
                body.data?.let(::asSuccess)
                    ?: asFailure(SyncMyBooksIncremental2.Failure.SuccessWithNoData(status.description))
            } else {
                // Unsuccessful statuses keep the server's error code and description.
                asFailure(SyncMyBooksIncremental2.Failure.Unknown(status.errorCode, status.description))
            }
        } catch (e: JsonParseException) {
            // Parse errors record only the service and method names; the exception itself is not
            // passed on.
            asFailure(SyncMyBooksIncremental2.Failure.GsonError("MyBook", method))
        }.let(cont::resume)
    }
}
