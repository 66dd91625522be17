/*
 * Maps books to buy orders, sends them to StoreAPI as a coin purchase, and folds the API answer
 * into a Result that holds either a SuccessResult or an OrderFailure.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.book.mapToBuyOrders

class CreateMebCoinOrderUseCase {

    suspend fun execute(
        orderId: String,
        items: List<Book2>,
        purchaseType: String,
        isUpdate: Boolean,
        useAllDiscounts: Boolean,
        paymentType: Boolean,
        selectedIds: List<Int>,
        totalPrice: Int,
        pointDeductions: List<RequestBuyBookAndSubscriptionViaMebCoin.UseStampPublisherDetail>
    ): Result<OrderFailure, SuccessResult> {
        val orders = items.mapToBuyOrders(purchaseType, isUpdate, selectedIds)

        val apiResult = StoreAPI.requestBuyBookAndSubscriptionViaMebCoin(
            orderId,
            orders,
            1,
            useAllDiscounts,
            paymentType,
            totalPrice,
            pointDeductions
        )

        // A success value wins: when one is present, the failure value is never read. For example,
        // a success of "x" becomes Success(SuccessResult("x")).
        var result: Result<OrderFailure, SuccessResult>? = apiResult.success?.let { SuccessResult(it) }?.asSuccess()
        // This is reached only when no success value was present.
        result = result ?: apiResult.failure?.let { OrderFailure.ApiFailure(it) }?.asFailure()
        // When the API answer carries neither a success nor a failure, the caller gets
        // UnknownFailure instead of null.
        result = result ?: OrderFailure.UnknownFailure.asFailure()

        return result
    }

    /**
     * Holds the string returned by a successful call.
     */
    class SuccessResult(val url: String)

    sealed class OrderFailure {
        object UnknownFailure : OrderFailure()
        class ApiFailure(val failure: RequestBuyBookAndSubscriptionViaMebCoin.Fail) : OrderFailure()
    }
}
