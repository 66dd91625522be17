/*
 * Bundles a paged list request, the Gson-mapped reply holding book entries, and the ways the
 * request can fail. Data returns first and last sort keys and a page size, matching fields that
 * Request also takes.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData
import com.google.gson.annotations.SerializedName

class UserGetYouMayAlsoLike {

    /**
     * Only show_cat_id_list, version and id are nullable; target_page_no is passed as a String
     * while result_per_page is an Int.
     */
    data class Request(
        val token: String,
        val page_cache: String,
        val show_cat_id_list: List<Int>?,
        val target_page_no: String,
        val first_sort_key: String,
        val last_sort_key: String,
        val change_to: String,
        val result_per_page: Int,
        val version: String?,
        val id: Int?,
    ) : BaseRequest()

    /**
     * Only the first four properties carry explicit SerializedName names; server_datetime and version keep
     * their declared names, which already match the wire form.
     */
    data class Data(
        @SerializedName("book_list")
        val bookList: List<CacheBookData>?,
        @SerializedName("first_sort_key")
        val firstSortKey: String?,
        @SerializedName("last_sort_key")
        val lastSortKey: String?,
        @SerializedName("result_per_page")
        val resultPerPage: Int?,
        val server_datetime: String?,
        val version: String?
    )

    /**
     * Every case is a singleton object, so outcomes can be compared by identity or matched
     * exhaustively in a when.
     */
    sealed class Fail {
        object InvalidToken : Fail()
        object InvalidCategoryId : Fail()
        object InvalidPage : Fail()
        object InvalidPageCache : Fail()
        object EmptyItem : Fail()

        object NetworkFail : Fail()
    }
}
