/*
 * Payload assigning the listed genre tag ids to one item; the item type defaults to book.
 */
package com.belroto.meb.dataaccess.webservice.tag.request

data class UserAssignGenreTagRequest(
        val token: String,
        val tag_id_list: List<Int>,
        val item_id: Int,
        val item_type: String = "book"
)
