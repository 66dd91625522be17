/*
 * Carries one promotion page response (server time, sort keys, page size, promotion records,
 * version), with every field nullable.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import java.util.Date

data class UserGetCachePromotionData (
    val server_datetime: Date?,
    val first_sort_key: String?,
    val last_sort_key: String?,
    val result_per_page: Int?,
    val promotion_list: List<PromotionData>?,
    val version: String?
)
