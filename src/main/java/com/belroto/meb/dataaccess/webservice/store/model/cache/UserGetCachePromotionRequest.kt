/*
 * Holds the parameters of a request for one page of cached promotions; the nullable fields may be
 * left null, and version defaults to null when omitted.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.asynctask.webservice.BaseRequest

/**
 * Field names stay snake_case, unlike the camelCase reply fields elsewhere that use
 * SerializedName.
 */
data class UserGetCachePromotionRequest(
        val page_cache: String,
        val option: CachePromotionOption?,
        val change_to: String?,
        val first_sort_key: String?,
        val last_sort_key: String?,
        val show_cat_id_list: List<String>?,
        val tag_id_list: List<Int>?,
        val target_page_no: Int,
        val result_per_page: Int,
        val version: String? = null,
        val content_type: String
) : BaseRequest()
