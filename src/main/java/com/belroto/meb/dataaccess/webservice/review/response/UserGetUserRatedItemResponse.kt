/*
 * Pairs a count with a plain list of integer item values.
 */
package com.belroto.meb.dataaccess.webservice.review.response

data class UserGetUserRatedItemResponse(
    val count: Int,
    val item_list: List<Int>
)
