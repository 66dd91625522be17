/*
 * Searches books by genre tags through the secure web API. The public search method builds a
 * request object, callSecure sends it with this service's name, and the success callback parses
 * the JSON string into a typed response body. Books from a successful reply become business models
 * and are passed on with the total count. Every other outcome goes through the same error-code
 * table to a UserSearchBookByGenreTagsFail: an error status, a success with no data, a JSON parse
 * error or a transport failure.
 */
package com.belroto.meb.dataaccess.webservice.tag

import com.belroto.meb.asynctask.webservice.APIConnector
import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.search.response.toBusinessModels
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsFail
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookByGenreTagsRequest
import com.belroto.meb.dataaccess.webservice.tag.response.UserSearchBookByGenreTagsResponse
import com.dorvoza.lib.gsonx.JsonParseException
import unnamed.Book2
import unnamed.GsonHelper
import unnamed.RequestDescriber
import com.google.gson.reflect.TypeToken

object GenreTagsAPI {

    /**
     * Service name sent with each request and also recorded in parse-error statuses, so both
     * identify the same API.
     */
    private const val API_NAME = "GenreTags"

    /**
     * Fixes the secure base URL and this service name, so callers pass only the method name and
     * payload; the success callback receives the raw response string, not parsed data.
     */
    private fun callSecure(
            methodName: String,
            requestData: Any,
            onSuccess: OnSuccessCallback<String>,
            onFail: OnFailureCallback
    ) {
        APIConnector.callAPI(
                APIConnector.MEB_SECURE_API_URL,
                API_NAME,
                methodName,
                requestData,
                onSuccess,
                onFail
        )
    }

    /**
     * Maps a server error code to a failure case, and any code not listed falls through to
     * InternetFail: for example 12 gives NotFoundBook, while 9 or a transport code gives
     * InternetFail.
     */
    private fun getUserSearchBookByGenreTagsFail(errorCode: Int): UserSearchBookByGenreTagsFail {
        return when (errorCode) {
            1, 2 -> UserSearchBookByGenreTagsFail.InvalidInputTagId
            3 -> UserSearchBookByGenreTagsFail.InvalidInputCategoryId
            4, 5, 6, 7, 8, 13 -> UserSearchBookByGenreTagsFail.InvalidInput
            12 -> UserSearchBookByGenreTagsFail.NotFoundBook
            14 -> UserSearchBookByGenreTagsFail.InvalidInputSortBy
            15 -> UserSearchBookByGenreTagsFail.InvalidInputCategoryGroupId
            else -> UserSearchBookByGenreTagsFail.InternetFail
        }
    }

    /**
     * Search book by genre tags
     *
     * @param tagList list of tag id
     * @param categoryIdList list of category id
     * @param onFail Fail: 1, 2 (InvalidInputTagId), 3 (InvalidInputCategoryId), 4-8, 13 (InvalidInput),
     *                  12 (NotFoundBook), 14 (InvalidInputSortBy), 15 (InvalidInputCategoryGroupId),
     *                  any other code (InternetFail)
     * @param onSuccess list of books and total count
     */
    @JvmStatic
    fun userSearchBookByGenreTag(
            tagList: List<Int>,
            categoryIdList: List<Int>,
            price: String,
            isDefaultChargeBooksOnly: Int,
            isOwnerBooksOnly: Int,
            pageNo: Int?,
            sortBy: String? = null,
            categoryGroupId: Int? = null,
            onFail: (fail: UserSearchBookByGenreTagsFail) -> Unit,
            onSuccess: (bookList: List<Book2>, totalBook: Int?) -> Unit
    ) {
        // Built once and captured by the callback, so the same object that was sent can be
        // described if parsing the reply fails.
        val requestData = UserSearchBookByGenreTagsRequest(
                tagList,
                categoryIdList,
                price,
                isDefaultChargeBooksOnly,
                isOwnerBooksOnly,
                pageNo,
                sortBy,
                categoryGroupId
        )
        callSecure(
                "userSearchBookByGenreTags",
                requestData,
                { response ->
                    try {
                        // The anonymous TypeToken keeps the generic ResponseBody type at runtime
                        // so Gson can fill in the nested response; the cast is unchecked because
                        // generic arguments are erased.
                        @Suppress("UNCHECKED_CAST")
                        val data = GsonHelper.fromJson(
                                response,
                                object : TypeToken<ResponseBody<UserSearchBookByGenreTagsResponse>>() {}.type
                        ) as ResponseBody<UserSearchBookByGenreTagsResponse>
                        val status = data.status
                        if (status.success) {
                            val responseData = data.data
                            // A success flag without data is still reported as a failure, mapped
                            // from whatever error code the status carries.
                            if (responseData != null) {
                                onSuccess.invoke(responseData.books.toBusinessModels(), responseData.count)
                            } else {
                                onFail.invoke(getUserSearchBookByGenreTagsFail(status.errorCode))
                            }
                        } else {
                            onFail.invoke(getUserSearchBookByGenreTagsFail(status.errorCode))
                        }

                    } catch (e: JsonParseException) {
                        // A malformed reply becomes a status built from the API name, the method,
                        // the request description and the exception, and its error code goes
                        // through the same table.
                        val errorStatus = Status.getGsonExceptionStatus(
                                API_NAME,
                                "userSearchBookByGenreTags",
                                RequestDescriber.describe(requestData),
                                e
                        )

                        onFail.invoke(getUserSearchBookByGenreTagsFail(errorStatus.errorCode))
                    }
                },
                { errorCode, _, _ ->
                    onFail.invoke(getUserSearchBookByGenreTagsFail(errorCode))
                }
        )
    }

}
