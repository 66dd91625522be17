/*
 * Request data holding a token and a list of item ids, extending BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.conditionDiscount.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserGetConditionDiscountAmountRequest(val token: String, val item_id_list: List<Int>) : BaseRequest() {
}
