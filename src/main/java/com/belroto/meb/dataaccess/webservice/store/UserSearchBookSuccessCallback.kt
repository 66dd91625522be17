/*
 * Parses a raw JSON book-search reply and reports the outcome through two plain handlers instead
 * of a coroutine. With a success status and data present, the book list is converted to business
 * models and paired with the count. Every other path calls the fail handler with a text message.
 * For a parse error, that message is the description of the Status built from the store name, the
 * method and the request as JSON.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.OnSuccessCallback
import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.search.response.toBusinessModels
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookData
import com.belroto.meb.dataaccess.webservice.store.model.search.UserSearchBookRequest
import com.dorvoza.lib.gsonx.JsonParseException

import unnamed.Book2
import unnamed.JsonCodec
import unnamed.orDefault
import unnamed.toJson

internal class UserSearchBookSuccessCallback(
        val onSuccessHandler: (Pair<List<Book2>, Int>) -> Unit,
        val onFailHandler: (String) -> Unit,
        val method: String,
        val request: UserSearchBookRequest
) : OnSuccessCallback<String> {

    override fun onSuccess(rawJson: String) {
        try {
            val typeToken = UserSearchBookTypeToken()
            val response: ResponseBody<UserSearchBookData> = JsonCodec.fromJson<ResponseBody<UserSearchBookData>>(rawJson, typeToken.type)
            if (response.status.success) {
                val bookListResponse = response.data
                if (bookListResponse != null) {
                    // A missing book_list becomes an empty list and count passes through
                    // orDefault, so a reply with data but no books still succeeds with an empty
                    // list.
                    onSuccessHandler.invoke(Pair(
                            bookListResponse.book_list?.toBusinessModels()
                                    ?: emptyList(),
                            bookListResponse.count.orDefault()))
                } else {
                    // The status was success but the data was absent, so a fixed text is reported.
                    onFailHandler.invoke("data is null")
                }
            } else {
                onFailHandler.invoke(response.status.message)
            }

        } catch (jsonParseException: JsonParseException) {
            val status = Status.getGsonExceptionStatus(
                    "Store",
                    method,
                    request.toJson(),
                    jsonParseException
            )
            onFailHandler.invoke(status.description)
        }
    }
}
