/*
 * Genre tag search payload in which every field is nullable, so any filter or paging value may be
 * left null.
 */
package com.belroto.meb.dataaccess.webservice.tag.request

data class UserSearchGenreTagsRequest(
        val tag_id: Int?,
        val tag_id_list: List<Int>?,
        val tag_name: String?,
        val category_id_list: List<Int>?,
        val is_default: String?,
        val officer_only: String?,
        val result_per_page: Int?,
        val page_no: Int?
)
