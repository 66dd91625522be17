/*
 * Models the requestCheckOutDetailViaMebCoin web-service call. Request is the body sent. Data is
 * the parsed reply, holding balances, order lines, stamp limits and lists of failed orders. A
 * numeric reply code is turned into a Fail in two steps: ErrorCode.fromValue finds the enum
 * constant, then mapFromErrorCode maps that constant to a Fail case, taking the failed-order lists
 * from Data for the cases that carry them.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.orDefault

class RequestCheckOutDetailViaMebCoin {
    companion object {
        const val METHOD = "requestCheckOutDetailViaMebCoin"
    }

    /**
     * The need_response_redirect and ignore_* values are Int rather than Boolean, so callers pass
     * numbers for them.
     */
    class Request(
        val token: String,
        val order: List<BuyOrder>,
        val need_response_redirect: Int,
        val ignore_have_some_book_in_package: Int,
        val ignore_similar_book: Int
    ) : BaseRequest()

    /**
     * Every field is nullable, so readers must allow for any key being absent from the reply.
     * mapFromErrorCode reads order_fail_similar for code 23 and order_fail_out_of_quota for code
     * 35.
     */
    class Data(
        val coin_amount_balance: Double?,

        val order_amount: Double?,

        val order_detail_list: List<OrderItem>?,

        val stamp_max_percent_use: Int?,

        val stamp_max_amount_use: Int?,

        val stamp_amount_deposit: Int?,
        val stamp_amount_balance: Int?,
        val stamp_will_expire_list: List<StampDetail>?,
        val order_fail_similar: List<OrderFailSimilarBook>?,
        val order_fail_out_of_quota: List<OrderFailPromotionEnded>?
    ) {
        class OrderItem(
            val item_id: Int?,
            val item_type: String?,
            val item_name: String,
            val series_id: Int?,
            val series_name: String?
        )

        /**
         * Only these two properties carry SerializedName, so Gson fills them from the keys
         * mebStampAmountBalance and expire_date rather than from their property names.
         */
        class StampDetail(
            @SerializedName("mebStampAmountBalance")
            val stampAmountBalance: Int?,
            @SerializedName("expire_date")
            val expireDate: Date?
        )
    }

    /**
     * Numeric reply codes. Both negative values, -1 and -7, end up as Fail.InternetFail.
     */
    enum class ErrorCode(val value: Int) {
        SuccessWithNoData(0),
        NotFoundBookIdOrPackageId(4),
        InvalidToken(12),
        PromoCodeAlreadyUsed(13),
        NotFoundBook(14),
        NotFoundSubscriptionPackage(16),
        NotFoundBuffet(18),
        NeedVerifyIdCard(19),
        NotFoundBook2(22),
        HaveSimilarBookNameInShelf(23),
        AlreadyHaveSomeInPackage(27),
        PromotionEnded(35),

        InternetFail(-1),
        NoInternet(-7),

        Unknown(99);

        companion object {
            /**
             * Scans the constants in declaration order for the first whose value matches, and
             * falls back to Unknown otherwise. For example, 22 gives NotFoundBook2 and 50 gives
             * Unknown.
             */
            fun fromValue(value: Int): ErrorCode = ErrorCode.values().find { it.value == value } ?: Unknown
        }
    }

    /**
     * The object cases are singletons and can be compared by identity. Only
     * HaveSimilarBookNameInShelf, PromotionEnded and Unknown carry data.
     */
    sealed class Fail {
        object SuccessWithNoData : Fail()
        object PromoCodeAlreadyUsed : Fail()
        object NotFoundBook : Fail()
        object NotFoundBookIdOrPackageId : Fail()
        object InvalidToken : Fail()
        object NotFoundSubscriptionPackage : Fail()
        object NotFoundBuffet : Fail()
        object InternetFail : Fail()
        object NeedVerifyIdCard : Fail()
        object AlreadyHaveSomeInPackage : Fail()
        class HaveSimilarBookNameInShelf(val similarBookList: List<OrderFailSimilarBook>) : Fail()
        class PromotionEnded(val promotionEndedBookList: List<OrderFailPromotionEnded>) : Fail()

        class Unknown(val code: Int) : Fail()

        companion object {
            /**
             * The when is an expression over the enum, so it must cover every ErrorCode, and a new
             * constant without a branch will not compile. Several codes collapse into one case: 14
             * and 22 both give NotFoundBook.
             */
            fun mapFromErrorCode(errorCode: Int, data: Data?) : Fail {
                return when(ErrorCode.fromValue(errorCode)){
                    ErrorCode.SuccessWithNoData -> SuccessWithNoData
                    ErrorCode.PromoCodeAlreadyUsed -> PromoCodeAlreadyUsed
                    ErrorCode.NotFoundBook -> NotFoundBook
                    ErrorCode.NotFoundBook2 -> NotFoundBook
                    ErrorCode.NotFoundBookIdOrPackageId -> NotFoundBookIdOrPackageId
                    ErrorCode.InvalidToken -> InvalidToken
                    ErrorCode.NotFoundSubscriptionPackage -> NotFoundSubscriptionPackage
                    ErrorCode.NotFoundBuffet -> NotFoundBuffet
                    ErrorCode.InternetFail -> InternetFail
                    ErrorCode.NeedVerifyIdCard -> NeedVerifyIdCard
                    // data is nullable, so the list is read through a safe call before orDefault.
                    ErrorCode.HaveSimilarBookNameInShelf -> HaveSimilarBookNameInShelf(data?.order_fail_similar.orDefault())
                    ErrorCode.AlreadyHaveSomeInPackage -> AlreadyHaveSomeInPackage
                    ErrorCode.NoInternet -> InternetFail
                    ErrorCode.PromotionEnded -> PromotionEnded(data?.order_fail_out_of_quota.orDefault())
                    // The raw code is kept rather than 99, so a reply code of 50 becomes
                    // Unknown(50).
                    ErrorCode.Unknown -> Unknown(errorCode)
                }
            }
        }
    }
}
