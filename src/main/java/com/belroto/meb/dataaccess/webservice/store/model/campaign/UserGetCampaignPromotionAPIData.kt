/*
 * Holds the request, response and error-code shapes for one campaign-promotion call, as nested
 * types under a single holder class. Request carries the campaign id, optional publisher and
 * category filters, paging values, and sort and quota strings. Data carries the campaign name and
 * dates, an image path, the server time, a count, a list of PromotionData and a version string.
 */
package com.belroto.meb.dataaccess.webservice.store.model.campaign

import com.belroto.meb.dataaccess.webservice.store.model.cache.PromotionData
import java.util.Date

class UserGetCampaignPromotionAPIData {
    /**
     * The publisher and category filters may be null, while every paging, sort and quota field
     * must be given.
     */
    data class Request(
            val campaign_id: Int,
            val user_id_publisher: Int?,
            val category_id_list: List<Int>?,
            val result_per_page : Int,
            val page_no : Int,
            val need_promotion_list : Int,
            val sort_by : String,
            val quota_status : String
    )

    data class Data(
            val campaign_id : Int?,
            val campaign_name : String?,
            val campaign_start_date :  Date?,
            val campaign_end_date : Date?,
            val campaign_start_datetime : Date?,
            val campaign_end_datetime : Date?,
            val image_path : String?,
            val server_datetime : Date?,
            val count : Int?,
            val promotion_list : List<PromotionData>?,
            val version : String?
    )

    enum class ErrorCode(val errorCode: Int) {
        InvalidCampaignId(1),
        InvalidUserIdPublisher(2),
        InvalidCategoryId(3),
        InvalidResultPerPage(4),
        InvalidPageNo(5),
        NotFoundCampaign(6),
        NotFoundPromotion(6)
    }
}
