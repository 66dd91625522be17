package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.OrderAPI
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestCalculateStampUse
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.google.gson.annotations.SerializedName

/**
 * Asks the order API how many stamps an order would use and reshapes the reply into a Result. The
 * reply is read in a fixed order: its success data first, then its failure. A reply with neither
 * becomes a NoData failure.
 */
class UserRequestCalculateStamp {

    suspend fun execute(
        bookID: String,
        seriesID: Int,
        storeItemID: Int,
        contentType: Int?,
        storeItems: List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>
    ): Result<StampUseOutcome, StampCalculation> =
        OrderAPI.userRequestCalculateStampUse(
            bookID, seriesID, storeItemID, contentType, storeItems
        ).run {
            success?.let { it.toStampResult().asSuccess() } ?: failure?.let { StampUseOutcome.Failure(it).asFailure() } ?: StampUseOutcome.NoData.asFailure()
    }

    /**
     * This is a member extension, so it can only be called inside this class, as execute does.
     */
    fun UserRequestCalculateStampUse.Data.toStampResult() =
        StampCalculation(stamp_amount_use_meb, stamp_amount_use_list)

    /**
     * SerializedName lets Gson map this class to and from the API's JSON key names.
     */
    class StampCalculation(
        @SerializedName("stamp_amount_use_meb")
        val stampAmountMeb: Int?,
        @SerializedName("stamp_amount_use_list")
        val stampAmountList: List<UserRequestCalculateStampUse.StampAmountUseList>?
    )

    sealed class StampUseOutcome {
        class Failure(val failure: UserRequestCalculateStampUse.Fail) : StampUseOutcome()

        object NoData : StampUseOutcome()
    }
}
