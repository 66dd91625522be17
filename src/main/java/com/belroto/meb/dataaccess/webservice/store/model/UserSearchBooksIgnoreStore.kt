/*
 * Bundles one store call: a METHOD name, a request with a book ID list, page size and page number,
 * a paged response of a count plus book rows, and a sealed set of failure outcomes. The two
 * stateless failures are singleton objects, while GsonError and Unknown carry details.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserSearchBooksIgnoreStore {

    companion object {
        const val METHOD = "userSearchBooksIgnorStore"
    }

    class Request(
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


    class Data(
        val count: Int,
        val books: List<BookData>
    ) {
        /**
         * With no SerializedName, each JSON key must match the property name exactly; unlike
         * ResultBooks, prices are Double and quota and promotion fields are added, all nullable.
         */
        class BookData(
            val book_id: Int?,
            val book_name: String?,
            val adult: Int?,
            val book_baht_price: Double?,
            val book_dollar_price: Double?,
            val book_cover_price: Double?,
            val book_thumbnail_path: String?,
            val thumbnail_edition: Int?,
            val unpromoted: Int?,
            val quota_max_order_success: Int?,
            val quota_used_order_success: Int?,
            val promotion_price_baht: Double?,
            val promotion_price_dollar: Double?,
            val original_price_baht: Double?,
            val original_price_dollar: Double?
        )
    }

    sealed class Failure {
        object ConnectionTimeOut: Failure()
        object SuccessWithNoData: Failure()
        class GsonError(val api: String, val method: String): Failure()
        class Unknown(val code: Int, val description: String): Failure()
    }
}
