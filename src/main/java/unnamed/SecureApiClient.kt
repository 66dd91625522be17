/*
 * An abstract base that sends requests to the secure API address, with subclasses supplying only
 * the API name through getAPIName, which is read again on every request. It offers three ways to
 * call. callSecure reports through success and failure callbacks. callSecureSuspend returns
 * whatever ApiConnectorSuspend.callPostApi returns. callSecureWithTimeout uses a longer callAPI
 * overload.
 */
package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback

abstract class SecureApiClient {

    abstract fun getAPIName(): String

    fun callSecure(method: String, request: Any,
                   onSuccess: OnSuccessCallback<String>,
                   onFailure: OnFailureCallback) {
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                getAPIName(),
                method,
                request,
                onSuccess,
                onFailure)
    }

    suspend fun callSecureSuspend(method: String, request: Any) = ApiConnectorSuspend.callPostApi(APIConnector.MEB_SECURE_API_URL,
            getAPIName(),
            method,
            request)

    /**
     * Sends the same request as callSecure, but through the callAPI overload that also takes a
     * boolean, passed here as false, followed by the timeout.
     */
    fun callSecureWithTimeout(method: String, request: Any,
                   timeout: Int,
                   onSuccess: OnSuccessCallback<String>,
                   onFailure: OnFailureCallback) {
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL,
                getAPIName(),
                method,
                request,
                false,
                timeout,
                onSuccess,
                onFailure)
    }
}
