/*
 * Holds one book's id, category and name together with its list of Tag entries.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class AssignedBookList(
    val book_id: Int,
    val category_id: Int,
    val book_name: String,
    val tag_list: List<Tag>
)
