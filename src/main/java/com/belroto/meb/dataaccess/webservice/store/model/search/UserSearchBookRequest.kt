/*
 * Holds the parameters of a book search request as a BaseRequest, nesting a UserSearchBookFilter
 * and a UserSearchBookSort. Only filter, sort, result_per_page and page_no have no defaults, so
 * every caller must supply them, while platform starts as "web" and price as PRICE_ALL.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

import com.belroto.meb.asynctask.webservice.BaseRequest

data class UserSearchBookRequest(
    val token: String? = null,
    val platform: String = "web",
    val filter: UserSearchBookFilter,
    val user_id_publisher: Int? = null,
    val price: String = PRICE_ALL,
    val sort: UserSearchBookSort,
    val file_type: String? = null,
    val result_per_page: Int?,
    val page_no: Int,
    val exact_keyword: Int? = null,
    val bundle_type: Int? = null,
    val show_bundle_type_support: Int? = null,
    val is_use_search_service: Int? = null,
    val is_mag: String? = null,
    val content_type_list: List<String>? = null,
    val category_id_list: List<Int>? = null,
    val from_book_price : Float? = null,
    val to_book_price : Float? = null
) : BaseRequest() {
    companion object {
        /**
         * Values for the entries of content_type_list.
         */
        const val CONTENT_TYPE_BOOK = "book"
        const val CONTENT_TYPE_AUDIO = "audio"

        /**
         * Values for is_mag, which takes a string rather than a numeric flag.
         */
        const val IS_MAG_ALL = "all"
        const val IS_MAG_YES = "yes"
        const val IS_MAG_NO = "no"

        /**
         * Values for price; PRICE_ALL is the constructor default.
         */
        const val PRICE_ALL = "all"
        const val PRICE_PAID = "paid"
        const val PRICE_FREE = "free"
    }
}
