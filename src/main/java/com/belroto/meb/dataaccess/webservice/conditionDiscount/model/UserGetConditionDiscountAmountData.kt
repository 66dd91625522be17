/*
 * Response model pairing a count with a condition discount list; "count" binds by its own property
 * name, and either field stays null when its key is missing.
 */
package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import com.google.gson.annotations.SerializedName

data class UserGetConditionDiscountAmountData(
    val count: Int?,
    @SerializedName("condition_discount_list")
    val conditionDiscountList: List<ConditionDiscountListData>?
)
