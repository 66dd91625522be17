/*
 * Describes a paged book search request, holding a book ID list, a page size and a page number,
 * and the response that Gson fills: a count plus book rows priced as Float.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserSearchBooksIgnorAPIData {
    data class Request(

        /**
         * คำหน้าหนังสือที่ไม่ต้องการ
         */
        val book_id_list: List<Int>? = null,

        /**
         * จำนวนหนังสือที่ต้องการมากสุดต่อหน้า
         */
        val result_per_page: Int? = null,

        /**
         * เลขของหน้าที่ร้องขอ
         */
        val page_no: Int? = null
    ): BaseRequest()
    data class Data(
        val count: Int,
        val books: List<ResultBooks>
    )
    /**
     * Only the bookId annotation maps a JSON key onto a different name, book_id; the other
     * annotations repeat their property names, and every field is nullable, so a missing key
     * leaves it null.
     */
    data class ResultBooks(
         @SerializedName("book_id")
         val bookId: Int?,
          @SerializedName("book_name")
          val book_name: String?,
          @SerializedName("adult")
          val adult: Int?,
          @SerializedName("book_baht_price")
          val book_baht_price: Float?,
          @SerializedName("book_dollar_price")
          val book_dollar_price: Float?,
          @SerializedName("book_cover_price")
          val book_cover_price: Float?,
          @SerializedName("book_thumbnail_path")
          val book_thumbnail_path: String?,
          @SerializedName("unpromoted")
          val unpromoted: Int?
    )
}
