/*
 * Redeems points for a book order in two network steps and folds each outcome into a Result of
 * OnePointFailure or RedeemSuccess. execute first creates the order from the book list. Only if
 * that succeeds does it build a string from the returned order ids, member id and token, sign it
 * with md5, and save that callback data. Save failures and order failures are each mapped to
 * ConnectionTimeOut, InvalidToken, a message, or a similar-book list.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI
import com.belroto.meb.dataaccess.webservice.store.model.book.OrderFailSimilarBook
import com.belroto.meb.dataaccess.webservice.store.model.theone.RequestBuyBookAndSubscriptionViaT1C
import com.belroto.meb.dataaccess.webservice.store.model.theone.SaveT1CBackReceivedData
import com.belroto.meb.dataaccess.webservice.store.model.theone.mapToRequestBuyBookAndSubscriptionViaT1COrders

class RedeemTheOnePoint {

	suspend fun execute(
			tConnectToken: String,
			mId: String,
			orderList: List<Book2>,
			isFollowInfo: Boolean
	): Result<OnePointFailure, RedeemSuccess> {
		val order = orderList.mapToRequestBuyBookAndSubscriptionViaT1COrders()
		val request = StoreAPI.requestBuyBookAndSubscriptionViaT1C(tConnectToken, order, isFollowInfo)
		val response = request.success
		if (response != null) {
			val extOrderId = StringResources.orDefault(response.ext_order_id)
			val orderNo = StringResources.orDefault(response.order_no)
			// With ext order id E, order number N, member id M and token T, the key reads
			// mebT1C_ext-E_order-N_mid-M_token-T; its md5 is sent as the signature, so changing
			// the segment order or separators changes the signature.
			val hashKey = "mebT1C_ext-$extOrderId" + "_order-$orderNo" +
					"_mid-$mId" + "_token-$tConnectToken"
			val signature = GlobalVariables.md5(hashKey)
			val saveT1CBackReceivedData = StoreAPI.saveT1CBackReceivedData(
					tConnectToken, extOrderId, orderNo, mId, signature
			)
			val saveSuccess = saveT1CBackReceivedData.success
			if (saveSuccess != null) {
				// totalBalancePoint is passed through as returned and may be null.
				return RedeemSuccess(saveSuccess.total_balance_point).asSuccess()
			}
			// A save result with neither success nor failure is treated as a connection timeout,
			// the same as a timed-out save.
			return when (saveT1CBackReceivedData.failure) {
				is SaveT1CBackReceivedData.Failure.Unknown -> {
					OnePointFailure.MessageFailure(
							(saveT1CBackReceivedData.failure as SaveT1CBackReceivedData.Failure.Unknown).description
					).asFailure()
				}

				SaveT1CBackReceivedData.Failure.ConnectionTimeOut -> {
					OnePointFailure.ConnectionTimeOut.asFailure()
				}

				SaveT1CBackReceivedData.Failure.SuccessWithNoData -> {
					OnePointFailure.MessageFailure("Invalid Response").asFailure()
				}

				is SaveT1CBackReceivedData.Failure.GsonError -> {
					OnePointFailure.MessageFailure("Service temporary unavailable (invalid response format)").asFailure()
				}

				null -> {
					OnePointFailure.ConnectionTimeOut.asFailure()
				}

			}
		}

		// Reached only when order creation did not return success; order failure messages get a
		// "Create order" prefix that sets them apart from save failures.
		val failure = request.failure
		return when (failure) {
			is RequestBuyBookAndSubscriptionViaT1C.Failure.Unknown -> {
				OnePointFailure.MessageFailure("Create order: ${failure.description}").asFailure()
			}
			RequestBuyBookAndSubscriptionViaT1C.Failure.ConnectionTimeOut -> {
				OnePointFailure.ConnectionTimeOut.asFailure()
			}
			RequestBuyBookAndSubscriptionViaT1C.Failure.InvalidToken -> {
				OnePointFailure.InvalidToken.asFailure()
			}
			is RequestBuyBookAndSubscriptionViaT1C.Failure.GsonError -> {
				OnePointFailure.MessageFailure("Create order: Service temporary unavailable (invalid response format)").asFailure()
			}
			RequestBuyBookAndSubscriptionViaT1C.Failure.SuccessWithNoData -> {
				OnePointFailure.MessageFailure("Create order: Invalid Response").asFailure()
			}
			is RequestBuyBookAndSubscriptionViaT1C.Failure.HaveSimilarBookNameInShelf -> {
				// Same-named books already on the shelf come back as SimilarBooksFailure with
				// their list.
				OnePointFailure.SimilarBooksFailure(failure.similarBookList).asFailure()
			}
			null -> OnePointFailure.ConnectionTimeOut.asFailure()
		}
	}

	/**
	 * Wraps the point balance reported after a successful save.
	 */
	class RedeemSuccess(
			val totalBalancePoint: Int?
	)

	sealed class OnePointFailure {
		object ConnectionTimeOut : OnePointFailure()
		object InvalidToken : OnePointFailure()
		class MessageFailure(val description: String) : OnePointFailure()
		class SimilarBooksFailure(val similarBookList: List<OrderFailSimilarBook>): OnePointFailure()
		object UnknownFailure : OnePointFailure()
	}
}
