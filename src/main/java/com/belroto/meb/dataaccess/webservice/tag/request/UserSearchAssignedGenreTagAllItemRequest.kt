/*
 * Token and page number payload for a paged search of assigned tags across all items.
 */
package com.belroto.meb.dataaccess.webservice.tag.request

data class UserSearchAssignedGenreTagAllItemRequest(
        val token: String,
        val page_no: Int
)
