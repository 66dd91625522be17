package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import java.util.Date
import unnamed.JsonName

/**
 * Every field is nullable because any key may be absent from the response, so callers must check
 * each value before using it.
 */
data class ConditionDiscountListData(
    @JsonName("item_id_benefit") val itemIdBenefit: Int?,
    @JsonName("item_type_benefit") val itemTypeBenefit: String?,
    @JsonName("condition_discount_id") val conditionDiscountId: Int?,
    @JsonName("condition_discount_baht_price") val conditionDiscountBahtPrice: Double?,
    @JsonName("condition_discount_t1c_price") val conditionDiscountT1CPrice: Double?,
    @JsonName("condition_discount_dollar_price") val conditionDiscountDollarPrice: Double?,
    @JsonName("item_original_cover_price") val itemOriginalCoverPrice: Double?,
    @JsonName("item_original_baht_price") val itemOriginalBahtPrice: Double?,
    @JsonName("item_original_dollar_price") val itemOriginalDollarPrice: Double?,
    @JsonName("item_original_t1c_price") val itemOriginalT1CPrice: Double?,
    @JsonName("item_original_ivr_price") val itemOriginalIVRPrice: Double?,
    @JsonName("required_list") val requiredList: List<RequiredListData>?,
    @JsonName("start_date") val startDate: Date?,
    @JsonName("end_date") val endDate: Date?,
    @JsonName("server_datetime") val serverDatetime: Date?
)
