/*
 * Sends one or more API requests through APIConnector, packing several into a single
 * "callMultipleRequest" call to the Wrapper API and sending a lone request straight to its own
 * API. On both paths the raw success text is parsed in a coroutine on DefaultScope, then the code
 * switches to DispatcherHolder's dispatcher before calling onSuccess or onFail. Connector failures
 * go to onFail unchanged. Any compression level other than NONE turns compression on, and secure
 * chooses the secure base URL.
 */
package com.belroto.meb.dataaccess.webservice.wrapper

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.MebJsonResponse
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestInput
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestOutput
import com.belroto.meb.dataaccess.webservice.wrapper.model.CallMultipleRequestRequest
import com.belroto.meb.dataaccess.webservice.wrapper.model.mapToCallMultipleRequestResponse
import com.dorvoza.lib.gsonx.JsonParseException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.DefaultScope
import unnamed.DispatcherHolder
import unnamed.SecureApiClient

object WrapperAPI : SecureApiClient() {
    /**
     * Default timeout on both the single and the bundled path; it is passed to APIConnector as is.
     */
    private const val TIMEOUT_DEFAULT_MULTIPLE_REQUEST = 60 * 1000 // 60 seconds

    /**
     * Used both as this client's reported name and as the API name for the bundled call.
     */
    private const val API_NAME = "Wrapper"


    override fun getAPIName(): String = API_NAME

    /**
     * Calls the request's own API, method and data directly. It then wraps the reply in a
     * CallMultipleRequestOutput tagged with request_name, so the single path gives the same output
     * type as the bundled path.
     */
    private fun callSingleRequest(
        input: CallMultipleRequestInput,
        level: CompressLevel = CompressLevel.NONE,
        secure: Boolean = false,
        timeout: Int = TIMEOUT_DEFAULT_MULTIPLE_REQUEST,
        onFail: (errorCode: Int, description: String, throwable: Throwable?) -> Unit,
        onSuccess: (output: CallMultipleRequestOutput) -> Unit
    ) {
        // Only whether compression is on reaches the connector here; the exact level is dropped,
        // unlike the bundled request, which carries compressLevel.data.
        APIConnector.callAPI(
            if (secure) APIConnector.MEB_SECURE_API_URL else APIConnector.MEB_API_URL,
            input.request_input_api,
            input.request_input_method,
            input.request_input_data,
            level != CompressLevel.NONE,
            false,
            timeout,
            OnSuccessCallback {
                DefaultScope.instance.launch {
                    // Parsing runs on DefaultScope, off the callback thread; only
                    // JsonParseException and JSONException are turned into a failure, other exceptions propagate.
                    val response = try {
                        // JSONObject throws JSONException when the text is not a JSON object, for
                        // example an HTML error page. That case becomes the -2 failure below.
                        CallMultipleRequestOutput(input.request_name, JSONObject(it))
                    } catch (e: JsonParseException) {
                        null
                    } catch (e: JSONException) {
                        null
                    }
                    // Both callbacks are delivered on this dispatcher, never on the DefaultScope
                    // thread that parsed the reply.
                    withContext(DispatcherHolder.instance.dispatcher) {
                        if (response != null) {
                            onSuccess(response)
                        } else {
                            // The parse exception is discarded, so callers see code -2 with a null
                            // throwable.
                            onFail(
                                -2,
                                "Service temporary unavailable (invalid response format)",
                                null
                            )
                        }
                    }
                }
            },
            OnFailureCallback { errorCode, description, throwable ->
                onFail(errorCode, description, throwable)
            })
    }

    /**
     * Sends all requests in one wrapped call; a single request is sent directly to its own API.
     */
    fun callMultipleRequest(
        requestList: List<CallMultipleRequestInput>,
        mode: RequestMode = RequestMode.PARALLEL,
        compressLevel: CompressLevel = CompressLevel.NONE,
        secure: Boolean = false,
        timeout: Int = TIMEOUT_DEFAULT_MULTIPLE_REQUEST,
        onFail: (errorCode: Int, description: String, throwable: Throwable?) -> Unit,
        onSuccess: (data: List<CallMultipleRequestOutput>) -> Unit
    ) {
        // An empty list succeeds at once, on the caller's thread, with no network call.
        if (requestList.isEmpty()) {
            onSuccess(emptyList())
            return
        } else if (requestList.size == 1) {
            // A one-element list skips the wrapper. Its single output is wrapped in a list, so
            // callers always receive a list.
            callSingleRequest(
                requestList[0],
                compressLevel,
                secure,
                timeout,
                onFail
            ) {
                onSuccess(
                    listOf(it)
                )
            }
            return
        }
        // For three inputs, the bundle carries the mode's data, the compression level's data, the
        // count 3 and all three inputs, in list order.
        CallMultipleRequestRequest(
            mode.data,
            compressLevel.data,
            requestList.size,
            requestList
        ).let { request ->
            APIConnector.callAPI(
                if (secure) APIConnector.MEB_SECURE_API_URL else APIConnector.MEB_API_URL,
                API_NAME,
                "callMultipleRequest",
                request,
                compressLevel != CompressLevel.NONE,
                false,
                timeout,
                OnSuccessCallback {
                    DefaultScope.instance.launch {
                        // The parsed response is kept next to the mapped result, so its errorCode
                        // and description can feed onFail.
                        val result = MebJsonResponse(it).let { jsonResponse ->
                            jsonResponse to jsonResponse.mapToCallMultipleRequestResponse()
                        }
                        withContext(DispatcherHolder.instance.dispatcher) {
                            // Success needs all three checks. If success is true but request_list
                            // is null, onFail gets the response's own errorCode and description,
                            // with no throwable.
                            if (result.first.success && result.second != null && result.second!!.request_list != null) {
                                onSuccess(result.second!!.request_list!!)
                            } else {
                                onFail(
                                    result.first.errorCode,
                                    result.first.description,
                                    null
                                )
                            }
                        }
                    }
                },
                OnFailureCallback { errorCode, description, throwable ->
                    onFail(errorCode, description, throwable)
                })
        }
    }


}
