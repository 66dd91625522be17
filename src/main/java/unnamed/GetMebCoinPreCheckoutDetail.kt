/*
 * Asks the order service for a pre-checkout detail for a list of books and turns the reply into a
 * Result. The books are first mapped to buy orders using the payment method, the special flag and
 * the publisher stamp filter. They are then sent with a literal 1 and the two fetch flags. A
 * success payload is copied into PreCheckoutDetail through the or-helpers, a failure payload is
 * wrapped as PreCheckoutFailure, and a reply carrying neither becomes NoPreCheckoutResult.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.OrderAPI
import com.belroto.meb.dataaccess.webservice.store.model.book.mapToBuyOrders
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail

class GetMebCoinPreCheckoutDetail {

    suspend fun execute(orderType: String,
                        listRequestBook: List<Book>,
                        mebPaymentMethod: String,
                        directSpecialForBook: Boolean,
                        fetchMebStampPublisherList: Boolean,
                        fetchGoodsType: Boolean,
                        listFilteredPublisherStamp: List<Int>): Result<PreCheckoutResult, PreCheckoutDetail> {

        val buyOrders = listRequestBook.mapToBuyOrders(mebPaymentMethod, directSpecialForBook, listFilteredPublisherStamp)
        val result = OrderAPI.userRequestPreCheckOutDetail(orderType, buyOrders, 1,
                fetchMebStampPublisherList, fetchGoodsType)
        // Success is checked first, so if the reply carries both success and failure data, the
        // failure is ignored.
        return result.success?.toPreCheckoutDetail()?.asSuccess()
                ?: result.failure?.let {
                    PreCheckoutResult.PreCheckoutFailure(it).asFailure()
                }
                ?: PreCheckoutResult.NoPreCheckoutResult.asFailure()
    }

    /**
     * The arguments are positional and must follow PreCheckoutDetail's constructor order.
     * coin_amount_balance is passed twice, filling both coinAmountBalance and unusedCoinAmount.
     */
    fun UserRequestPreCheckOutDetail.Data.toPreCheckoutDetail(): PreCheckoutDetail = PreCheckoutDetail(
            coin_amount_balance.orDoubleZero(),
            coin_amount_balance.orDoubleZero(),
            mebStampAmountBalance.orIntZero(),
            stamp_amount_deposit.orIntZero(),
            mebStampMaxAmountUse.orIntZero(),
            stamp_max_percent_use.orIntZero(),
            order_amount.orDoubleZero(),
            stamp_will_expire_list.orEmptyList(),
            stamp_max_amount_all.orIntZero(),
            stamp_max_amount_use_publisher_list.orEmptyList())

    /**
     * These are the failure side of execute's Result: either the service's own failure data or the
     * case where the reply had neither part.
     */
    sealed class PreCheckoutResult {
        class PreCheckoutFailure(val failure: UserRequestPreCheckOutDetail.Fail) : PreCheckoutResult()
        object NoPreCheckoutResult : PreCheckoutResult()
    }

    /**
     * unusedCoinAmount has no val, so it is only a constructor parameter and is not kept as a
     * property.
     */
    class PreCheckoutDetail(
            val coinAmountBalance: Double,
            unusedCoinAmount: Double,
            val stampAmountBalance: Int,
            val stampAmountDeposit: Int,
            val stampMaxAmountUse: Int,
            val stampMaxPercentUse: Int,
            val orderAmount: Double,
            val stampWillExpireList: List<UserRequestPreCheckOutDetail.Data.StampExpireDetail>,
            val stampMaxAmountAll: Int,
            val publisherStampList: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>)

}
