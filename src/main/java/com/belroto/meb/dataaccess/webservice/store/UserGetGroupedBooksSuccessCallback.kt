/*
 * Handles the raw string body of a grouped-books request: parses it into
 * ResponseBody<UserGetGroupedBooks.Data>, syncs the server clock on success, and resumes the
 * suspended caller once. Data becomes success, null data becomes BooksEmpty, and a false status or
 * a JsonParseException becomes InternetFail, the latter first reported through
 * Status.getGsonExceptionStatus.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.model.UserGetGroupedBooks
import com.dorvoza.lib.gsonx.JsonParseException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.JsonCodec
import unnamed.ServiceLocator
import com.google.gson.reflect.TypeToken
import unnamed.toJson

class UserGetGroupedBooksSuccessCallback(
        private val continuation: Continuation<Result<UserGetGroupedBooks.Fail, UserGetGroupedBooks.Data>>,
        private val method: String,
        private val request: UserGetGroupedBooks.Request
        ) : OnSuccessCallback<String> {
    override fun onSuccess(result: String) {
        try {
            val parseResult = JsonCodec.fromJson<ResponseBody<UserGetGroupedBooks.Data>>(
                    result,
                    object : TypeToken<ResponseBody<UserGetGroupedBooks.Data>>() {}.type)

            with(parseResult.status) {
                // This local result shadows the onSuccess parameter, which holds the raw JSON
                // string.
                val result = when (success) {
                    true -> {
                        // Runs before the resume and only on success; null reaches
                        // updateTimeStampAndDifference when data or server_datetime is null.
                        ServiceLocator.timeSync().updateTimeStampAndDifference(parseResult.data?.server_datetime?.toByteArray())
                        parseResult.data?.asSuccess() ?: asFailure(UserGetGroupedBooks.Fail.BooksEmpty)
                    }

                    else -> asFailure(UserGetGroupedBooks.Fail.InternetFail)
                }

                continuation.resume(result)
            }
        } catch (e: JsonParseException) {
            // Receives method, the request serialized as JSON and the exception, before the caller
            // is resumed with InternetFail.
            Status.getGsonExceptionStatus("Store", method, request.toJson(), e)
            val result = asFailure(UserGetGroupedBooks.Fail.InternetFail)
            continuation.resume(result)
        }
    }
}
