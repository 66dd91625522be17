/*
 * Paged payload; book_id defaults to null and, being var, can change after construction.
 */
package com.belroto.meb.dataaccess.webservice.tag.request

data class UserSearchAssignedGenreTagRequest(
        val token: String,
        val result_per_page: Int,
        val page_no: Int,
        var book_id: Int?   = null
)
