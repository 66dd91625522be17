/*
 * Turns a cart of books into stamp benefit amounts with one call to MebPrivilegeAPI, wrapped in
 * the shared Result type. execute skips the call for an empty cart. Any returned data wins over a
 * reported failure. Otherwise the API's failure cases become FetchOutcome values, and a
 * success-without-data reply is treated like an empty cart. StampAmountResult carries the totals
 * and the per-book breakdown.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.privilege.MebPrivilegeAPI
import com.belroto.meb.dataaccess.webservice.privilege.model.UserCheckStampBenefitAmountByBookIdList
import com.belroto.meb.dataaccess.webservice.privilege.model.getFlexiblePriceData

/**
 * Fetches the stamp amounts for the books in the cart.
 */
class GetMyCartStampAmount {

    /**
     * Result from stamp amount fetch.
     */
    data class StampAmountResult(
        val stampAmount: Int = 0,
        val stampMaxPercentUse: String? = null,
        val stampPublisher: Int = 0,
        val stampByBook: List<UserCheckStampBenefitAmountByBookIdList.StampByBook>?
    )

    /**
     * Failure side of execute's Result; NoData also covers a null or unmatched API failure.
     */
    sealed class FetchOutcome {
        object NoData : FetchOutcome()
        object InvalidToken : FetchOutcome()
        class GsonError(api: String, method: String) : FetchOutcome()
        class UnknownError(errorCode: Int, description: String) : FetchOutcome()
    }

    /**
     * Book ids and flexible price data go as separate lists; mapNotNull drops books without price
     * data, so the second list can be shorter than the first.
     */
    suspend fun execute(
        token: String,
        books: List<Book2>,
    ): com.belroto.meb.dataaccess.webservice.model.Result<FetchOutcome, StampAmountResult> {

        // An empty cart makes no call and returns zero amounts with a null stampByBook, unlike the
        // empty list used when data arrives.
        if (books.isEmpty()) return asSuccess(StampAmountResult(stampByBook = null))

        val response = MebPrivilegeAPI.userCheckStampBenefitAmountByBookIdList(
            token,
            books.map { it.bookId },
            books.mapNotNull { it.getFlexiblePriceData() }
        )

        val result = response.failure
        val data = response.success

        // Data present means success whatever failure is also set; missing numbers fall back
        // through orDefault.
        if (data != null) {
            return asSuccess(
                StampAmountResult(
                    stampAmount         = data.stamp_amount.orDefault(),
                    stampMaxPercentUse  = data.stamp_max_percent_use,
                    stampPublisher      = data.stamp_publisher.orDefault(),
                    stampByBook         = data.stamp_by_book.orEmpty()
                )
            )
        }

        return when (result) {
            UserCheckStampBenefitAmountByBookIdList.Failure.InvalidToken ->
                asFailure(FetchOutcome.InvalidToken)
            is UserCheckStampBenefitAmountByBookIdList.Failure.GsonError ->
                asFailure(FetchOutcome.GsonError(result.api, result.method))
            is UserCheckStampBenefitAmountByBookIdList.Failure.Unknown ->
                asFailure(FetchOutcome.UnknownError(result.errorCode, result.description))
            // A reply without data still counts as success and yields the same zero result as an
            // empty cart.
            UserCheckStampBenefitAmountByBookIdList.Failure.SuccessWithNoData ->
                asSuccess(StampAmountResult(stampByBook = null))
            else -> asFailure(FetchOutcome.NoData)
        }
    }

}
