/*
 * Holds the wire models for a purchase call that orders books, subscription packages or bundle
 * items via T1C. A Request carries the token, a list of Order entries, a method code and an
 * ignore_similar_book flag. The Response returns a status, optional order details and optional
 * data listing similar books. ErrorCode turns numeric codes into names, and Failure gives callers
 * a closed set of outcomes to branch on, one of them carrying the similar books.
 */
package com.belroto.meb.dataaccess.webservice.store.model.theone

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook

class RequestBuyBookAndSubscriptionViaT1C {
    class Request(
        val token: String,
        val order: List<Order>,
        val method: Int,
        val ignore_similar_book: Int
    ) : BaseRequest() {

        /**
         * The three id fields default to null, so a caller fills only the one that fits the item.
         * The mapping functions do this for subscriptions, bundles and single books.
         */
        class Order(
            val book_id: Int? = null,
            val subs_package_id: Int? = null,
            val bundle_type_item_id: Int? = null,
            val user_id_seller: Int = 1,
            val buy_as_promo: Int = 0
        )
    }

    class Response(
        val status: Status,
        val order: Order?,
        val data: Data?
    ) {

        class Order(
            val order_no: String?,
            val ext_order_id: String?,
            val amount: Double?
        )

        class Data(
            val order_fail_similar: List<OrderFailSimilarBook>?
        )

    }
	
    enum class ErrorCode(val value: Int) {
		
        SuccessWithNoData(0),
        HaveSimilarBookNameInShelf(18),
		
        InvalidToken(97),
		
        InternetFail(-1),
        NoInternet(-7),
		
        Unknown(99);

        companion object {
            /**
             * This is a linear search over the entries. A code that matches no entry, such as 5,
             * yields Unknown rather than throwing.
             */
            fun fromValue(value: Int): ErrorCode = values().find { value == it.value } ?: Unknown
        }
        
    }
    sealed class Failure {
        object SuccessWithNoData : Failure()
	
        object ConnectionTimeOut : Failure()
        object InvalidToken : Failure()
	
        class HaveSimilarBookNameInShelf (val similarBookList: List<OrderFailSimilarBook>) : Failure()
	
        class GsonError(val api: String, val method: String) : Failure()
        class Unknown(val code: Int, val description: String) : Failure()
    }
}
