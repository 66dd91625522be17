/*
 * Groups the request body, response payload, failure types and method name for the stamp benefit
 * lookup by book ids. MebPrivilegeAPI builds the Request, sends it under METHOD, and maps the
 * reply onto Data or a Failure.
 */
package com.belroto.meb.dataaccess.webservice.privilege.model

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserCheckStampBenefitAmountByBookIdList {

    class Data(
        val stamp_amount: Int?,
        val stamp_publisher: Int?,
        val stamp_max_percent_use: String?,
        val stamp_by_book: List<StampByBook>?
    )

    /**
     * Sealed, so a `when` over a Failure must cover every subtype or include an else branch.
     */
    sealed class Failure {
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val errorCode: Int, val description: String) : Failure()
        object ConnectionTimeOut : Failure()
        object InvalidToken : Failure()
        object SuccessWithNoData : Failure()
    }

    /**
     * SerializedName maps the snake_case JSON keys onto camelCase properties; bookId is read as a
     * String, while the request sends book ids as Int.
     */
    class StampByBook(
        @SerializedName("book_id")
        val bookId: String?,
        @SerializedName("stamp_amount")
        val stampAmount: Int?,
        @SerializedName("publisher_group_name")
        val publisherGroupName: String?,
    )

    class StampByPublisherGroup(
        @SerializedName("stamp_amount")
        val stampAmount: Int?,
        @SerializedName("publisher_group_name")
        val publisherGroupName: String?,
    )

    class Request(
        val token: String,
        val book_id_list: List<Int>,
        val flexible_price_list : List<FlexiblePriceData>
    ) : BaseRequest(){
        /**
         * Pairs a book id with the price the buyer actually pays; getFlexiblePriceData builds it.
         */
        class FlexiblePriceData(val book_id: Int, val flexible_price: Int)
    }

    companion object {
        const val METHOD = "userCheckStampBenefitAmountByBookIdList"
    }
}
