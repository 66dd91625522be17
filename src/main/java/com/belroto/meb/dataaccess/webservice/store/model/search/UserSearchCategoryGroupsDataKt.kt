/*
 * Splits a group's comma-separated category ids into integers; a null string gives an empty list,
 * and any non-numeric piece makes toInt throw.
 */
@file:JvmName("UserSearchCategoryGroupsDataKt")

package com.belroto.meb.dataaccess.webservice.store.model.search

fun UserSearchCategoryGroupsList.ids(): List<Int> {
    return category_id_list?.split(",")?.map { it.toInt() }
        ?: emptyList<Int>()
}
