/*
 * Carries a count alongside a list of books, each with its own tag list.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class UserSearchAssignedGenreTagByUserResponse(
    val count: Int,
    val assigned_list: List<AssignedBookList>
)
