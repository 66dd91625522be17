/*
 * Pairs a count with a list of Book entries, each carrying its buy date.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class UserSearchNotAssigneGenreTagsBookListResponse(
    val count: Int,
    val books: List<Book>
)
