/*
 * Converts category search responses into SearchCategory trees, recursing through child_data. Any
 * record lacking category_id is dropped, hasChild is true only when child is exactly "1", and
 * other missing fields default to empty or zero.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

import unnamed.SearchCategory

data class CategoryData (
        val category_id: Int?,
        val category_name: String?,
        val child: String?,
        val book_id: Int?,
        val book_thumbnail_path: String?,
        val thumbnail_edition: Int?,
        val child_data: List<CategoryData>?
)

fun CategoryData.toBusinessModel() : SearchCategory? {
    /**
     * A null category_id returns null, which toBusinessModels filters out, so one bad child is
     * skipped while its siblings remain.
     */
    category_id?.let {
        return SearchCategory(
                id = it,
                name = category_name ?: "",
                hasChild = child?.let { it == "1" } ?: false,
                bookCoverId = book_id ?: 0,
                thumbnail = book_thumbnail_path ?: "",
                edition = thumbnail_edition ?: 0,
                childData = child_data?.toBusinessModels() ?: listOf()
        )
    }
    return null
}

fun List<CategoryData>.toBusinessModels() : List<SearchCategory> {
    val category_list: MutableList<SearchCategory> = mutableListOf()
    this.forEach {
        it.toBusinessModel()?.let { category_list.add(it) }
    }
    return category_list
}
