package unnamed

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback

/**
 * Base of the API objects that post to the secure API URL under their own API name and parse
 * the replies with [GsonHelper].
 */
abstract class BaseAPI {

    abstract fun getAPIName(): String

    fun callSecure(
        apiFunction: String,
        request: Any,
        onSuccess: OnSuccessCallback<String>,
        onFail: OnFailureCallback
    ) {
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, getAPIName(), apiFunction, request, onSuccess, onFail)
    }

    inline fun <reified T> parse(json: String?): T = json.parse()
}
