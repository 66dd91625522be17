/*
 * Describes one category group, whose category_id_list holds comma-separated ids that ids() parses
 * into integers.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

data class UserSearchCategoryGroupsList(
    val category_group_id: Int?,
    val category_group_name: String?,
    val category_id_list: String?,
    val is_show: Int?
)
