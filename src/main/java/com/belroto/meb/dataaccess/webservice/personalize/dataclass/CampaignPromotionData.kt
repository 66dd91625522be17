package com.belroto.meb.dataaccess.webservice.personalize.dataclass

import unnamed.JsonName
import java.util.Date

/**
 * Response wrapper; count is as sent and may differ from campaignList size.
 */
data class CampaignPromotionData(
        @JsonName("server_datetime") val serverDateTime: Date?,
        @JsonName("campaign_list") val campaignList: List<Campaign>?,
        val count: Int?
)
