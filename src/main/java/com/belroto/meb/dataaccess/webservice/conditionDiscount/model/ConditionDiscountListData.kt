/*
 * Describes one condition discount read from JSON. It holds the benefit item, the discount price
 * in several currencies beside the item's original prices, a list of RequiredListData, start and
 * end dates, and the server's date-time. Every property is nullable, so a missing key shows up as
 * null.
 */
package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * SerializedName ties each snake_case JSON key to its camelCase property. The three Date fields
 * are read with whatever date handling the JSON parser is configured with.
 */
data class ConditionDiscountListData(
    @SerializedName("item_id_benefit") val itemIdBenefit: Int?,
    @SerializedName("item_type_benefit") val itemTypeBenefit: String?,
    @SerializedName("condition_discount_id") val conditionDiscountId: Int?,
    @SerializedName("condition_discount_baht_price") val conditionDiscountBahtPrice: Double?,
    @SerializedName("condition_discount_t1c_price") val conditionDiscountT1CPrice: Double?,
    @SerializedName("condition_discount_dollar_price") val conditionDiscountDollarPrice: Double?,
    @SerializedName("item_original_cover_price") val itemOriginalCoverPrice: Double?,
    @SerializedName("item_original_baht_price") val itemOriginalBahtPrice: Double?,
    @SerializedName("item_original_dollar_price") val itemOriginalDollarPrice: Double?,
    @SerializedName("item_original_t1c_price") val itemOriginalT1CPrice: Double?,
    @SerializedName("item_original_ivr_price") val itemOriginalIVRPrice: Double?,
    @SerializedName("required_list") val requiredList: List<RequiredListData>?,
    @SerializedName("start_date") val startDate: Date?,
    @SerializedName("end_date") val endDate: Date?,
    @SerializedName("server_datetime") val serverDatetime: Date?
)
