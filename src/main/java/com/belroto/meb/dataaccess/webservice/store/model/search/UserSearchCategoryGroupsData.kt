/*
 * Wraps a list of category groups with its count; either field may be null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

data class UserSearchCategoryGroupsData(
    val count: Int?,
    val category_group_list: List<UserSearchCategoryGroupsList>?
)
