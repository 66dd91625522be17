/*
 * Holds the fields sent for a cache request, where each condition carries a version; it extends
 * BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.store.model.cache.request

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.belroto.meb.dataaccess.webservice.store.model.cache.ConditionCacheWithVersionModel

/**
 * Only id may be null; show_cat_id_list holds strings, while use_server_show_cat_id is an Int.
 */
data class UserGetMultipleCacheRequest(
    val token: String,
    val content_type: String,
    val page_cache: String,
    val condition_list: List<ConditionCacheWithVersionModel>,
    val id: Int?,
    val use_server_show_cat_id: Int,
    val show_cat_id_list: List<String>
) : BaseRequest()
