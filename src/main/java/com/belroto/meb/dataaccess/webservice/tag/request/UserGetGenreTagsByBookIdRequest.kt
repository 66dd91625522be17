/*
 * Payload asking for one item's genre tags; the item type defaults to book.
 */
package com.belroto.meb.dataaccess.webservice.tag.request

data class UserGetGenreTagsByBookIdRequest(
        val item_id: Int,
        val item_type: String = "book"
)
