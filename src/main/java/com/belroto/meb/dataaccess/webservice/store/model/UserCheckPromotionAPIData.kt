/*
 * Request, response and entry models for checking promotions on a list of book ids. SerializedName
 * maps each entry's snake_case JSON keys onto camelCase properties.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserCheckPromotionAPIData {
    data class Request(
        val book_id_list: List<Int>
    ) : BaseRequest()

    /**
     * When the response has no promotion_list_by_book_id key, Gson leaves this null.
     */
    data class Data(
        val promotion_list_by_book_id: List<PromotionListByBookId>?
    )

    /**
     * Every field is nullable, so Gson leaves null for any key the entry lacks.
     */
    data class PromotionListByBookId(
        @SerializedName("book_id")
        val bookId: Int?,
        @SerializedName("quota_max_order_success")
        val quotaMaxOrderSuccess: Int?,
        @SerializedName("quota_used_order_success")
        val quotaUsedOrderSuccess: Int?,
        @SerializedName("promotion_price_baht")
        val promotionPriceBaht: Double?,
        @SerializedName("promotion_price_dollar")
        val promotionPriceDollar: Double?,
        @SerializedName("original_price_baht")
        val originalPriceBaht: Double?,
        @SerializedName("original_price_dollar")
        val originalPriceDollar: Double?
    )
}
