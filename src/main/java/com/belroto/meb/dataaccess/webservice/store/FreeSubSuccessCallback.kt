/*
 * Parses the free-subscription JSON as a ResponseBody and reports through plain functions instead
 * of a coroutine. It calls onSuccess with no data when the status succeeds, and onFail with a text
 * otherwise.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeSubViaWebData
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeSubViaWebRequest
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.toJson
import unnamed.typeTokenFromJson

/**
 * Free Sub WebService Success Callback
 */
internal class FreeSubSuccessCallback(
    private val onSuccess: () -> Unit,
    private val onFail: (String) -> Unit,
    private val method: String,
    private val request: RequestFreeSubViaWebRequest,
) : OnSuccessCallback<String> {

    override fun onSuccess(responseString: String) {
        try {
            val responseBody = typeTokenFromJson<ResponseBody<RequestFreeSubViaWebData>>(responseString,
                FreeSubResponseToken().type)
            // The data field is never read, and only the status decides the outcome.
            if (responseBody.status.success)
                onSuccess.invoke()
            else
                onFail(responseBody.status.message)
        } catch (e: JsonParseException) {
            val status = Status.getGsonExceptionStatus("Store", method, request.toJson(), e)
            // A parse failure gives onFail the description from the status that
            // getGsonExceptionStatus returns, while a server failure gives status.message.
            onFail(status.description)
        }
    }
}
