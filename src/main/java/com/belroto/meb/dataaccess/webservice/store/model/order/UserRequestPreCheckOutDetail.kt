/*
 * Models one pre-checkout call to a remote store service, as Gson-mapped types nested in one outer
 * class. Request carries the token, the orders and three Int flags. Data receives balances, stamp
 * limits, order items and two lists of orders that failed. A raw result code goes through
 * ErrorCode.fromValue and then Fail.mapFromErrorCode, which turns it into a typed Fail. Only the
 * two failure lists in Data are read there.
 */
package com.belroto.meb.dataaccess.webservice.store.model.order

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.book.BuyOrder
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailPromotionEnded
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.toNonNullList

class UserRequestPreCheckOutDetail {
    /**
     * The three flags are Int rather than Boolean, and with no SerializedName each one goes out
     * under its Kotlin property name.
     */
    class Request(val token: String,
                  val order: List<BuyOrder>,
                  val need_response_redirect : Int,
                  val ignore_have_some_book_in_package: Int,
                  val ignore_similar_book : Int) : BaseRequest()

    /**
     * Every field is nullable so that absent JSON keys can be held. Snake_case properties match
     * their JSON keys directly, while the annotated ones take a camelCase name for a snake_case
     * key.
     */
    class Data(val coin_amount_balance: Double?,
               val order_amount: Double?,
               val order_detail_list: List<OrderItem>?,
               val stamp_max_percent_use : Int?,
               @SerializedName("stamp_max_amount_use")
               val mebStampMaxAmountUse: Int?,
               val stamp_amount_deposit: Int?,
               val stamp_amount_deposit_publisher: Int?,
               @SerializedName("stamp_amount_balance")
               val mebStampAmountBalance: Int?,
               val stamp_max_amount_all : Int?,
               val stamp_list: List<StampDetail>?,
               val stamp_will_expire_list: List<StampExpireDetail>?,
               val stamp_max_amount_use_publisher_list: List<PublisherStampDetail>?,
               val order_fail_similar: List<OrderFailSimilarBook>?,
               val order_fail_out_of_quota: List<OrderFailPromotionEnded>?) {

        class OrderItem(val item_id: Int?,
                        val item_type: String?,
                        val item_name: String,
                        val series_id: Int?,
                        val series_name: String?)

        /**
         * Its amount comes from the key stamp_amount, whereas PublisherStampDetail and
         * StampExpireDetail read stamp_amount_balance into a property of the same name.
         */
        class StampDetail(@SerializedName("stamp_description_id")
                          val stampDescriptionId: String?,
                          @SerializedName("my_stamps_id")
                          val myStampsId: Int?,
                          @SerializedName("stamp_amount")
                          val stampAmountBalance: Int?,
                          @SerializedName("expire_date")
                          val expireDate: Date?)

        /**
         * Holds one publisher group's stamp balance next to that group's maximum usable amount.
         */
        class PublisherStampDetail(@SerializedName("publisher_group_id")
                                   val publishersGroupId: Int?,
                                   @SerializedName("publisher_group_name")
                                   val publishersGroupName: String?,
                                   @SerializedName("stamp_amount_balance")
                                   val stampAmountBalance: Int?,
                                   @SerializedName("stamp_max_amount_use")
                                   val stampMaxAmountUse: Int?)

        class StampExpireDetail(@SerializedName("stamp_amount_balance")
                                val stampAmountBalance: Int?,
                                @SerializedName("expire_date")
                                val expireDate: Date?)
    }

    /**
     * Each constant wraps a numeric result code. Several codes are later folded into one Fail: 14
     * and 22 both become NotFoundBook, and -1 and -7 both become InternetFail.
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
        // dup w 14
        NotFoundBook2(22),
        HaveSimilarBookNameInShelf(23),
        AlreadyHaveSomeInPackage(27),
        PromotionEnded(35),
        InternetFail(-1),
        NoInternet(-7),
        Unknown(99);
        companion object {
            // codes not listed above map to Unknown
            fun fromValue(value: Int): ErrorCode =
                values().find { value == it.value } ?: Unknown
        }
    }

    /**
     * SuccessWithNoData (code 0) is also modelled here, so callers handle it as a Fail branch.
     * Plain codes are singleton objects, and only cases that carry data are classes.
     */
    sealed class Fail() {
        object SuccessWithNoData : Fail()
        object NotFoundBookIdOrPackageId : Fail()
        object InvalidToken : Fail()
        object PromoCodeAlreadyUsed : Fail()
        object NotFoundBook : Fail()
        object NotFoundSubscriptionPackage : Fail()
        object NotFoundBuffet : Fail()
        object InternetFail : Fail()
        object NeedVerifyIdCard : Fail()
        object AlreadyHaveSomeInPackage : Fail()
        class HaveSimilarBookNameInShelf(val similarBookList: List<OrderFailSimilarBook>)
            : Fail()
        class PromotionEnded(val promotionEndedBookList: List<OrderFailPromotionEnded>)
            : Fail()
        /**
         * Keeps the raw code rather than 99, so an unmapped code such as 50 can still be seen by
         * callers.
         */
        class Unknown(val code: Int) : Fail()

        companion object {
            /**
             * The when covers every ErrorCode constant with no else branch, so adding a constant
             * to the enum forces a branch to be added here. As an example, value 50 gives
             * ErrorCode.Unknown and then Fail.Unknown(50), and value 23 builds
             * HaveSimilarBookNameInShelf from data.
             */
            fun mapFromErrorCode(value: Int, data: Data?): Fail {
                val error = ErrorCode.fromValue(value)
                return when (error) {
                    ErrorCode.SuccessWithNoData -> Fail.SuccessWithNoData
                    ErrorCode.NotFoundBookIdOrPackageId -> Fail.NotFoundBookIdOrPackageId
                    ErrorCode.InvalidToken -> Fail.InvalidToken
                    ErrorCode.PromoCodeAlreadyUsed -> Fail.PromoCodeAlreadyUsed
                    ErrorCode.NotFoundBook -> Fail.NotFoundBook
                    ErrorCode.NotFoundSubscriptionPackage -> Fail.NotFoundSubscriptionPackage
                    ErrorCode.NotFoundBuffet -> Fail.NotFoundBuffet
                    ErrorCode.InternetFail -> Fail.InternetFail
                    ErrorCode.NoInternet -> Fail.InternetFail
                    ErrorCode.Unknown -> Fail.Unknown(value)
                    ErrorCode.NeedVerifyIdCard -> Fail.NeedVerifyIdCard
                    // dup w 14
                    ErrorCode.NotFoundBook2 -> Fail.NotFoundBook
                    ErrorCode.AlreadyHaveSomeInPackage -> Fail.AlreadyHaveSomeInPackage
                    // When data is null, the receiver passed to toNonNullList is null. The same
                    // holds for the out-of-quota list on the next branch.
                    ErrorCode.HaveSimilarBookNameInShelf -> Fail.HaveSimilarBookNameInShelf(data?.order_fail_similar.toNonNullList())
                    ErrorCode.PromotionEnded -> Fail.PromotionEnded(data?.order_fail_out_of_quota.toNonNullList())
                }
            }
        }
    }

    companion object {
        /**
         * The call's method name, kept once as a compile-time constant on the outer class.
         */
        const val METHOD = "userRequestPreCheckOutDetail"
    }
}
