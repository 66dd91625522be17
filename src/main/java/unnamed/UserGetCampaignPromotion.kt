/*
 * Fetches one page of a campaign promotion from CampaignAPI with collection filter ALL and turns
 * the response into a CampaignModel wrapped in Result.Success, or converts the failure through
 * asFailure. On success it first passes the server datetime, as the UTF-8 bytes of its string
 * form, to the shared time stamp store. CampaignModel fills missing fields with the requested
 * campaign id, empty strings, zero or an empty list, and resolves start and end from the datetime
 * fields before the date fields.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.store.CampaignAPI
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBooks
import java.util.Date

class UserGetCampaignPromotion {

    suspend fun execute(
        campaignId: Int,
        promotionId: Int?,
        bookIds: List<Int>,
        page: Int,
        pageSize: Int,
        includeExpired: Boolean,
        listingType: ListingType,
    ): Result<Failure, CampaignModel>? {
        // Stays null unless onSuccess or onFail assigns it, and null is then returned as it is.
        var result: Result<Failure, CampaignModel>? = null

        val typeCollectionFilter = CollectionFilter.ALL.type

        val resultStore = CampaignAPI.userGetCampaignPromotion(
            campaignId,
            promotionId,
            bookIds.toMutableList(),
            page,
            pageSize,
            includeExpired,
            listingType.type,
            typeCollectionFilter
        )

        resultStore.onSuccess {
            // update timestamp
            it.server_datetime?.let { serverDateTime ->
                ServiceLocator.timeStampStore.updateTimeStampAndDifference(
                    serverDateTime
                        .toString()
                        .toByteArray(Charsets.UTF_8)
                )
            }

            val campaignModel = CampaignModel(
                id = it.campaign_id ?: campaignId,
                name = it.campaign_name ?: "",
                campaignStartDate = it.campaign_start_date,
                campaignEndDate = it.campaign_end_date,
                campaignStartDatetime = it.campaign_start_datetime,
                campaignEndDatetime = it.campaign_end_datetime,
                campaignCoverUrl = it.image_path ?: "",
                bookCount = it.count ?: 0,
                promotionBooks = it.promotion_list.let { cacheList ->
                    cacheList?.mapToPromotionBooks(it.server_datetime) ?: emptyList()
                }
            ).apply {
                result = Result.Success(this)
            }

        }.onFail {
            // A null failure leaves the result null.
            result = (resultStore.failure as Failure?)?.asFailure()
        }

        return result
    }

    /**
     * The campaign data
     * @property promotionBooks the campaign's promotion book list
     */
    data class CampaignModel(
        val id: Int,
        val name: String,
        val campaignStartDate: Date?,
        val campaignEndDate: Date?,
        val campaignStartDatetime: Date?,
        val campaignEndDatetime: Date?,
        val campaignCoverUrl: String,
        val bookCount: Int,
        private val promotionBooks: List<PromotionBook>
    ) {
        fun resolvePromotionBookList(): List<PromotionBook> = promotionBooks

        fun resolveCampaignStartDatetime(): Date? {
            // Prefers campaignStartDatetime and falls back to campaignStartDate as it is; null
            // only when both are null.
            return campaignStartDatetime ?: campaignStartDate
        }

        fun resolveCampaignEndDatetime(): Date? {
            // Prefers campaignEndDatetime; otherwise campaignEndDate is passed through
            // Clock.convert, and the result is null when both are null.
            return campaignEndDatetime ?: campaignEndDate?.let { Clock.convert(it) }
        }
    }

    sealed class Failure {
        object ServerError : Failure()
        object Timeout : Failure()
        object NetworkUnavailable : Failure()
        object Unauthorized : Failure()
        class DescribedFailure(code: Int, description: String) : Failure()
        class RequestFailure(api: String, method: String) : Failure()
    }
}
