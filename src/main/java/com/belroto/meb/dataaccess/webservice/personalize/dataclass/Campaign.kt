/*
 * Holds one campaign as Gson builds it from the JSON keys named in @SerializedName; version and
 * description have no annotation, so they map by their own names. The promotion entries stay
 * private and are exposed only as PromotionBook values made through mapToPromotionBook and kept in
 * a cache. An end time is derived from either of the two end fields.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import com.belroto.meb.dataaccess.webservice.store.model.cache.mapToPromotionBook
import com.google.gson.annotations.SerializedName
import java.util.Date
import unnamed.Clock
import unnamed.PromotionBook

data class Campaign(

        @SerializedName("campaign_id") val campaignId: Int?,
        @SerializedName("campaign_type") val campaignType: String?,
        @SerializedName("campaign_name") val campaignName: String?,

        @SerializedName("campaign_start_date") val campaignStartDate: Date?,
        @SerializedName("campaign_end_date") var campaignEndDate: Date?,

        @SerializedName("campaign_start_datetime") val campaignStartDatetime: Date?,
        @SerializedName("campaign_end_datetime") var campaignEndDatetime: Date?,

        @SerializedName("allow_category_list")val allowCategoryList : List<AllowCategoryList>? ,

        @SerializedName("image_path") val imagePath: String?,
        @SerializedName("available_book_count") val availableBookCount: Int?,
        @SerializedName("joined_book_count") val joinedBookCount: Int?,
        @SerializedName("promotion_list") private val promotionList: List<PromotionData>?,

        val version:String?,
        val description:String?
) {
    @Transient private var promotionBookList: List<PromotionBook>? = mutableListOf()

    // Built lazily from promotionList and cached; a copy is returned each time.
    val campaignBookPromotionList: List<PromotionBook>?
        get() {
            // Rebuilds whenever the cache is null or empty. If promotionList is null or empty, the
            // cache stays empty and the mapping runs again on every read. Once it holds at least
            // one book, it is reused as is.
            promotionBookList =
                    if (promotionBookList == null || promotionBookList!!.isEmpty()) promotionList?.map { it.mapToPromotionBook() }?.toMutableList()
                            ?: mutableListOf() else promotionBookList

            return promotionBookList!!.toList()
        }

    // Falls back to the end of the campaign's end date when no end datetime is set.
    val usingEndDatetime : Date?
        get() =
            campaignEndDatetime ?: ((campaignEndDate)?.let { Clock.endOfDay(it) })

}
