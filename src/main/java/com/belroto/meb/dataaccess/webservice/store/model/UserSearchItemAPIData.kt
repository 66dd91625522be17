/*
 * Defines the request and response shapes for a store item search. A Request bundles a Filter, a
 * Sort, price, paging, file-type and content-type options, and the reply is read into Data, whose
 * items list holds one SearchItemData per hit. Every response field is nullable, so a key missing
 * from the JSON stays null. mapToBook in the companion file turns each SearchItemData into a Book2
 * and replaces those nulls with defaults.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only groups the nested classes under one name and has no members of its own.
 */
class UserSearchItemAPIData {

    /**
     * The nullable parameters may be passed as null. Filter, price, sort, both paging numbers and
     * content_type_list must always be given, though content_type_list may be an empty list.
     */
    class Request(val filter: Filter,
                  val user_id_publisher: Int?, //optional
                  val price: String,
                  val sort: Sort,
                  val file_type: String?,
                  val result_per_page: Int,
                  val page_no: Int,
                  val exact_keyword: Int?,
                  val bundle_type: Int?,
                  val is_mag: String?,
                  val content_type_list: List<String>) : BaseRequest() {
    }

    /**
     * Both type and value are required, non-null strings.
     */
    class Filter(val type: String, val value: String) {
    }

    /**
     * Both by and type are required, non-null strings.
     */
    class Sort(val by: String, val type: String) {
    }

    /**
     * resultType is mapped from the result_type field through SerializedName; the other names match
     * their fields as written.
     */
    data class Data(@SerializedName("result_type")  val resultType: String?,
                        val count: Int?,
                        val items: List<SearchItemData>?)

    /**
     * This is a plain class rather than a data class, so equality is by reference and there is no
     * copy. create_date is a java.util.Date, so how it is parsed depends on the date settings of
     * the Gson instance that reads it.
     */
    class SearchItemData (val item_id: Int?,
                                  val item_type: String?,
                                  val item_name: String?,
                                  val cover_book_id: Int?,
                                  val subs_id: Int?,
                                  val subs_name: String?,
                                  val item_publisher: String?,
                                  val category_id: Int?,
                                  val category_name: String?,
                                  val content_type: String?,
                                  val item_author: String?,
                                  val item_cover_price: Double?,
                                  val item_baht_price: Double?,
                                  val item_dollar_price: Double?,
                                  val item_t1c_price: Double?,
                                  val item_ratings: Double?,
                                  val file_type: String?,
                                  val has_struct: Boolean?,
                                  val not_sell_in_apple: Boolean?,
                                  val user_id_publisher: Int?,
                                  val book_thumbnail_path: String?,
                                  val has_subs_package: Boolean?,
                                  val rating_count: Int?,
                                  val hall_movie: Boolean?,
                                  val hall_award: Boolean?,
                                  val hall_bestseller: Boolean?,
                                  val thumbnail_edition: Int?,
                                  val create_date: Date?,
                                  val series_id: Int?,
                                  val series_name: String?,
                                  val isbn: String?,
                                  val isbn_ebook: String?,
                                  val adult_only: Int?,
                                  val rating_total: Int?,
                                  val enable: Int?,
                                  val flexible_pricing_enable: Int?,
                                  val flexible_pricing_description: String?,
                                  val item_id_to_buy: Int?,
                                  val item_type_to_buy: String?,
                                  val subs_issue_num: Int?,
                                  val article_code: String?,
                                  val category_code: String?,
                                  val publisher_code: String?,
                                  val author_code: String?)
}
