package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.OrderAPI
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestCalculateStampUse
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail

/**
 * Asks the server how a stamp withdrawal is split between meb stamps and each publisher's stamps.
 */
class CalculateStampUseCase {

    suspend fun execute(
        token: String,
        stampAmountWithdraw: Int,
        stampMaxAmountAll: Int?,
        stampMaxAmountUse: Int?,
        publisherList: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>
    ): Result<Fail, Success> =
        OrderAPI.userRequestCalculateStampUse(token, stampAmountWithdraw, stampMaxAmountAll, stampMaxAmountUse, publisherList)
            .fold<Result<Fail, Success>>({ Fail.Api(it).asFailure() }, { Success(it.stamp_amount_use_meb, it.stamp_amount_use_list).asSuccess() })

    /** What a stamp calculation that gave no split reports. */
    sealed interface StampUseOutcome

    sealed class Fail : StampUseOutcome {
        class Api(val fail: UserRequestCalculateStampUse.Fail) : Fail()
    }

    /** The meb stamps used and the stamps used of each publisher group. */
    class Success(
        val stampAmountMeb: Int?,
        val stampAmountList: List<UserRequestCalculateStampUse.StampAmountUseList>?
    )
}
