/*
 * Wraps a response carrying the server's datetime, a list of Campaign entries and a count; all
 * three may be null.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CampaignPromotionData(
        @SerializedName("server_datetime") val serverDateTime: Date?,
        @SerializedName("campaign_list") val campaignList: List<Campaign>?,
        val count: Int?
)
