/*
 * Sends the book autocomplete request to the secure endpoint and turns the raw reply into typed
 * success or failure callbacks. The request object goes to APIConnector, whose success callback
 * gets the response as a string. That string is parsed into a ResponseBody holding the
 * autocomplete data and a Status. Transport errors, unsuccessful statuses and JSON parse errors
 * all end in the same three-argument onFail.
 */
package com.belroto.meb.dataaccess.webservice.search

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.search.request.UserSearchAutoCompleteBookBySearchServiceRequest
import com.belroto.meb.dataaccess.webservice.search.response.UserSearchAutoCompleteBookBtSearchServiceData
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.GsonHelper
import unnamed.ResourceHelper
import com.google.gson.reflect.TypeToken

object SearchAPI {

    private const val API_NAME = "Search"

    /**
     * Every call uses the secure URL under API_NAME; method names the remote operation.
     */
    private fun callSecure(
        method: String,
        req: Any?,
        callback: OnSuccessCallback<String>,
        failBack: OnFailureCallback
    ) {
        APIConnector.callAPI(APIConnector.MEB_SECURE_API_URL, API_NAME, method, req, callback, failBack)
    }


    @JvmStatic
    fun userSearchAutoCompleteBookBySearchService(
        keyword: String,
        searchFieldList: List<String>?,
        resultPerPage: Int,
        pageNo: Int,

        onFail: (errorCode: Int?, description: String, error: Throwable?) -> Unit,
        onSuccess: (data: UserSearchAutoCompleteBookBtSearchServiceData) -> Unit
    ) {
        val req = UserSearchAutoCompleteBookBySearchServiceRequest(keyword, searchFieldList, resultPerPage, pageNo)
        callSecure("userSearchAutoCompleteBookBySearchService", req, object : OnSuccessCallback<String> {
            override fun onSuccess(response: String) {
                try {
                    // The anonymous TypeToken keeps the nested generic type at runtime, so Gson
                    // can build the data field with its real class.
                    val responseBody = GsonHelper.fromJson<ResponseBody<UserSearchAutoCompleteBookBtSearchServiceData>>(response, object:
                        TypeToken<ResponseBody<UserSearchAutoCompleteBookBtSearchServiceData>>() {}.type
                    )
                    val data = responseBody.data
                    val status: Status = responseBody.status

                    // A success status with null data still goes to onFail, so onSuccess never
                    // gets null.
                    if (status.success && data != null) {
                        onSuccess(data)

                    } else {
                        // No exception exists here, so the cause is null and the code and text
                        // come from the server status.
                        onFail(status.errorCode, status.description, null)
                    }
                } catch (e: JsonParseException) {
                    // Builds a failure Status from the API name, method and request as JSON, so
                    // the failure keeps its context; the parse exception becomes the cause.
                    val status: Status = Status.getGsonExceptionStatus(API_NAME, "userSearchAutoCompleteBookBySearchService", ResourceHelper.toJson(req), e)
                    onFail(status.errorCode, status.description, e)
                }
            }

        }, OnFailureCallback { errorCode: Int, description: String, error: Throwable? ->
            onFail(errorCode, description, error)
        })
    }
}
