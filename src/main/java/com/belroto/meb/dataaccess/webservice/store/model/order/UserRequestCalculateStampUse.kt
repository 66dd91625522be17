/*
 * Models the userRequestCalculateStampUse web call: a token-bearing request with the stamp amount
 * to withdraw and optional caps, a response splitting stamp use into one overall figure and
 * per-publisher-group amounts, and the mapping of numeric result codes to Fail outcomes. A
 * server's integer code goes through Fail.mapFromErrorCode, which first resolves it with
 * ErrorCode.fromValue.
 */
package com.belroto.meb.dataaccess.webservice.store.model.order

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserRequestCalculateStampUse {

    companion object {
        const val METHOD = "userRequestCalculateStampUse"
    }

    enum class ErrorCode(val value: Int) {
        SuccessWithNoData(0),
        InvalidToken(12),
        NotFoundBook(14),
        InternetFail(-1),
        NoInternet(-7),
        Unknown(99);


        companion object {
            /**
             * Scans every constant in turn; any code not listed, such as 13, falls back to Unknown
             * instead of throwing.
             */
            fun fromValue(value: Int): ErrorCode {
                for (res in values()) {
                    if (value == res.value) {
                        return res
                    }
                }
                return Unknown
            }
        }
    }

    data class Request(val token: String,
                       val stamp_amount_withdraw: Int,
                       val stamp_max_amount_all: Int?,
                       val stamp_max_amount_use: Int?,
                       val stamp_max_amount_use_publisher_list: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>?) : BaseRequest()

    data class StampMaxAmountUsePublisher(val publisher_group_id: String,
                                          val stamp_max_amount_use: Int)

    data class Data(
        val stamp_amount_use_meb: Int?,
        val stamp_amount_use_list: List<StampAmountUseList>?)

    data class StampAmountUseList(val publisher_group_id: Int?,
                                  val stamp_amount_withdraw: Int?)

    sealed class Fail {
        /**
         * Code 0 also lands in Fail, so a Fail value is not always an error and matching on it
         * should handle this case.
         */
        object SuccessWithNoData : Fail()
        object NotFoundBook : Fail()
        object InvalidToken : Fail()
        object InternetFail : Fail()
        class Unknown(val code: Int) : Fail()

        companion object {
            fun mapFromErrorCode(errorCode: Int, data: Data?): Fail {
                val errCode = ErrorCode.fromValue(errorCode)

                return when (errCode) {
                    ErrorCode.SuccessWithNoData -> SuccessWithNoData
                    // A missing book is reported as its own failure
                    ErrorCode.NotFoundBook -> NotFoundBook
                    ErrorCode.InvalidToken -> InvalidToken
                    ErrorCode.InternetFail -> InternetFail
                    // Both -1 and -7 collapse into InternetFail, so callers cannot tell them
                    // apart.
                    ErrorCode.NoInternet -> InternetFail
                    // Keeps the raw integer, so an unlisted 500 becomes Unknown(500), not
                    // Unknown(99).
                    ErrorCode.Unknown -> Unknown(errorCode)
                }
            }
        }
    }


}
