package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import unnamed.pC0

/**
 * Both fields are nullable; count may disagree with the list size.
 */
data class UserGetConditionDiscountAmountData(
    val count: Int?,
    @pC0("condition_discount_list")
    val conditionDiscountList: List<ConditionDiscountListData>?
)
