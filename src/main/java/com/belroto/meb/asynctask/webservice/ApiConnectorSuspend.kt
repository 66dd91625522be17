/*
 * Turns the callback-style GET, byte GET and POST calls of HttpClientFactory into suspend
 * functions that return a Result holding either a Failure or the payload. Each call runs inside
 * withContext on CoroutineDispatchers.dispatcher. It returns InternetNotConnected without touching
 * the network when NetworkUtil reports no connection, and otherwise suspends until the callback
 * resumes it. Transport errors go through mapToFailure, which picks a Failure by exception type or
 * by an HTTP status parsed from the exception message. POST first converts the request object into
 * a JSONObject.
 */
package com.belroto.meb.asynctask.webservice

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.util.NetworkUtil
import java.io.IOException
import java.net.UnknownServiceException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.CoroutineDispatchers
import unnamed.GsonHelper
import unnamed.HttpClientFactory

/**
 * Call web service (suspend function)
 */
object ApiConnectorSuspend {

    suspend fun callGetApi(url: String?): Result<Failure, String> {
        return withContext(CoroutineDispatchers.dispatcher) {

            // The connectivity check comes first, so an offline device never reaches
            // HttpClientFactory and gets InternetNotConnected at once.
            if (NetworkUtil.isNetworkAvailable.not()) {
                Result.asFailure(Failure.InternetNotConnected)

            } else {
                // suspendCoroutine waits until one of the callback methods calls resume. It is not
                // cancellable, so cancelling the caller does not end this wait, and if neither
                // callback fires the coroutine stays suspended.
                suspendCoroutine<Result<Failure, String>> { cont ->
                    HttpClientFactory.callGet(url, object : HttpClientFactory.StringCallback {
                        override fun onFailure(e: IOException?) {
                            cont.resume(Result.asFailure(e.mapToFailure()))
                        }

                        override fun onResponse(responseStr: String?) {
                            // Null and whitespace-only bodies both become ResponseIsEmpty, so a
                            // success from this function always carries non-blank text.
                            if (responseStr.isNullOrBlank()) {
                                cont.resume(Result.asFailure(Failure.ResponseIsEmpty))
                            } else {
                                cont.resume(Result.asSuccess(responseStr))
                            }
                        }
                    })
                }
            }

        }
    }

    suspend fun callGetApiBytes(url: String?): Result<Failure, ByteArray> {
        return withContext(CoroutineDispatchers.dispatcher) {

            if (NetworkUtil.isNetworkAvailable.not()) {
                Result.asFailure(Failure.InternetNotConnected)

            } else {
                suspendCoroutine<Result<Failure, ByteArray>> { cont ->
                    HttpClientFactory.callGetBytes(url, object : HttpClientFactory.BytesCallback {
                        override fun onFailure(e: IOException?) {
                            cont.resume(Result.asFailure(e.mapToFailure()))
                        }

                        // Unlike the string variant, there is no emptiness check here: a
                        // zero-length array is still returned as a success.
                        override fun onResponse(bytes: ByteArray) {
                            cont.resume(Result.asSuccess(bytes))
                        }
                    })
                }
            }

        }
    }

    /**
     * All parameters after the request, including timeout, go unchanged to
     * HttpClientFactory.callPost.
     */
    suspend fun callPostApi(
        url: String?,
        api: String?,
        method: String?,
        request: Any?,
        useMediaTypeJson: Boolean = false,
        isCompress: Boolean = false,
        timeout: Int = 15000
    ): Result<Failure, String> {
        return withContext(CoroutineDispatchers.dispatcher) {

            if (NetworkUtil.isNetworkAvailable.not()) {
                Result.asFailure(Failure.InternetNotConnected)

            } else {
                try {
                    // The request is serialised by Gson and then parsed into a JSONObject.
                    // Anything whose JSON text is not an object, such as an array, throws
                    // JSONException here.
                    JSONObject(GsonHelper.toJson(request))

                } catch (e: JSONException) {
                    // This exits the whole withContext block with UnknownError, so the let block
                    // and the network call are skipped.
                    return@withContext Result.asFailure(Failure.UnknownError)
                }.let { jsonRequest ->
                    suspendCoroutine<Result<Failure, String>> { cont ->
                        HttpClientFactory.callPost(
                            url,
                            api,
                            method,
                            jsonRequest,
                            timeout,
                            isCompress,
                            useMediaTypeJson,
                            object : HttpClientFactory.StringCallback {
                                override fun onFailure(e: IOException) {
                                    cont.resume(Result.asFailure(e.mapToFailure()))
                                }

                                override fun onResponse(responseStr: String?) {
                                    if (responseStr.isNullOrBlank()) {
                                        cont.resume(Result.asFailure(Failure.ResponseIsEmpty))

                                    } else {
                                        cont.resume(Result.asSuccess(responseStr))
                                    }
                                }
                            })
                    }
                }
            }

        }
    }

    sealed class Failure {
        object InternetNotConnected : Failure()

        /**
         * code is the status number parsed from the exception message by mapToFailure.
         */
        data class HttpError(val code: Int) : Failure()

        object ResponseIsEmpty : Failure()

        object UnknownHost : Failure()

        object SslException : Failure()

        object UnknownService : Failure()

        object SocketException : Failure()

        object UnknownError : Failure()
    }

    /**
     * Specific exception types are matched first. For example, java.net.ConnectException is a
     * SocketException subclass, so it maps to SocketException. Only other IOExceptions fall
     * through to the message parsing below.
     */
    private fun IOException?.mapToFailure(): Failure = when (this) {
        is java.net.UnknownHostException -> Failure.UnknownHost

        is javax.net.ssl.SSLException -> Failure.SslException

        is java.net.SocketException -> Failure.SocketException

        is UnknownServiceException -> Failure.UnknownService

        else -> {
            when {
                // This covers a null receiver or a null message, and it guards the non-null
                // assertions in the later branches.
                this?.message == null -> {
                    Failure.UnknownError
                }

                // For example, "Connection Failure client error = 404" has the prefix removed,
                // leaving "404", which gives HttpError(404). A non-numeric rest such as "abc"
                // makes toIntOrNull return null, which gives UnknownError.
                this.message!!.startsWith("Connection Failure client error = ") -> {
                    this.message!!
                        .replace("Connection Failure client error = ", "")
                        .toIntOrNull()
                        ?.run { Failure.HttpError(code = this) }
                        ?: Failure.UnknownError
                }

                // This mirrors the client-error branch: "Connection Failure server error = 503"
                // becomes HttpError(503).
                this.message!!.startsWith("Connection Failure server error = ") -> {
                    this.message!!
                        .replace("Connection Failure server error = ", "")
                        .toIntOrNull()
                        ?.run { Failure.HttpError(code = this) }
                        ?: Failure.UnknownError
                }

                else -> {
                    // Messages without either prefix cannot be classified and end as UnknownError.
                    Failure.UnknownError
                }
            }
        }
    }
}
