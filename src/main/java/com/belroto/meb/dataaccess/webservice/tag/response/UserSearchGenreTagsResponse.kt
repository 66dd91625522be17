/*
 * Pairs a count with a list of UserSearchGenreTagData entries, each carrying its own flags.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class UserSearchGenreTagsResponse(
    val count: Int,
    val tag_list: List<UserSearchGenreTagData>
)
