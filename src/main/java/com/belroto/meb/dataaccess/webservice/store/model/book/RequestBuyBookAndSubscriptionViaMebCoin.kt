/*
 * Holds the request and response shapes for buying books and subscription packages via MebCoin,
 * and turns the response's integer error code into a typed outcome. A numeric code first goes
 * through ErrorCode.fromValue, then Fail.mapFromErrorCode picks the matching Fail value. For two
 * codes it attaches the book lists carried in the response's Data. Several codes share one Fail
 * value, and every unlisted code ends as Fail.Unknown, which keeps the raw number.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.asynctask.webservice.Status
import unnamed.orEmptyList

/**
 * Acts only as a namespace that groups the nested request, response, code and outcome types.
 */
class RequestBuyBookAndSubscriptionViaMebCoin {

    /*
     * Request
     * */

    data class Request(val token: String,
                  val order: List<BuyOrder>,
                  val need_response_redirect: Int,
                  val ignore_have_some_book_in_package: Int,
                  val ignore_similar_book: Int,
                  val stamp_amount_withdraw: Int?,
                  val stamp_amount_use_list: List<UseStampPublisherDetail>?) : BaseRequest()

    /**
     * Both fields are nullable, so an entry may carry an owner without an amount or the reverse.
     */
    class UseStampPublisherDetail(val stamp_owner: String?,
                                  val amount: Int?)

    /*
     * Response
     * */
    data class Response(val status: Status, val redirect: String?, val data: Data?)

    /**
     * These lists are read only by Fail.mapFromErrorCode, and only for the similar-book and
     * promotion-ended codes.
     */
    class Data(val order_fail_similar: List<OrderFailSimilarBook>?,
               val order_fail_out_of_quota: List<OrderFailPromotionEnded>?)

    /**
     * Each entry pairs a name with a distinct server code; the two negative codes sit beside the
     * positive server codes in the same lookup.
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
             * Scans the entries in declaration order for an exact match, so an unlisted value such
             * as 5 falls back to Unknown; 99 itself also resolves to Unknown.
             */
            fun fromValue(value: Int) = ErrorCode.values().firstOrNull { value == it.value } ?: Unknown
        }
    }

    /**
     * Code 0 is mapped to a Fail subtype too, so callers must treat SuccessWithNoData as a
     * non-error outcome.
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
        /**
         * The list can be empty when the response has no data or no similar-book list.
         */
        class HaveSimilarBookNameInShelf(val similarBookList: List<OrderFailSimilarBook>) : Fail()
        class PromotionEnded(val promotionEndedBookList: List<OrderFailPromotionEnded>) : Fail()
        /**
         * Keeps the caller's original code rather than 99, so the unrecognised number stays
         * visible.
         */
        class Unknown(val code: Int) : Fail()

        companion object {
            /**
             * Because this is an expression when over the enum, adding an ErrorCode entry fails to
             * compile until a branch is added here.
             */
            fun mapFromErrorCode(errorCode: Int, data: RequestBuyBookAndSubscriptionViaMebCoin.Data?): RequestBuyBookAndSubscriptionViaMebCoin.Fail =
                    when (RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.fromValue(errorCode)) {
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.SuccessWithNoData -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.SuccessWithNoData
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.PromoCodeAlreadyUsed -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.PromoCodeAlreadyUsed
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NotFoundBook -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBook
                        // Codes 22 and 14 both end as Fail.NotFoundBook, so callers cannot tell
                        // them apart.
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NotFoundBook2 -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBook
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NotFoundBookIdOrPackageId -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBookIdOrPackageId
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.InvalidToken -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.InvalidToken
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NotFoundSubscriptionPackage -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundSubscriptionPackage
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NotFoundBuffet -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NotFoundBuffet
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.InternetFail -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.InternetFail
                        // Codes -7 and -1 collapse into the single InternetFail outcome.
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NoInternet -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.InternetFail
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.NeedVerifyIdCard -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.NeedVerifyIdCard
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.AlreadyHaveSomeInPackage -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.AlreadyHaveSomeInPackage
                        // When data or its list is null, the safe call hands orEmptyList a null
                        // receiver; its result must be a non-null list, as the constructor
                        // requires.
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.HaveSimilarBookNameInShelf -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.HaveSimilarBookNameInShelf(data?.order_fail_similar.orEmptyList())
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.PromotionEnded -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.PromotionEnded(data?.order_fail_out_of_quota.orEmptyList())
                        // Passes errorCode rather than the enum value, so an input of 5 yields
                        // Unknown(5), not Unknown(99).
                        RequestBuyBookAndSubscriptionViaMebCoin.ErrorCode.Unknown -> RequestBuyBookAndSubscriptionViaMebCoin.Fail.Unknown(errorCode)
                    }
        }
    }

}
