/*
 * Wraps a single list of TagData entries, each carrying its level and score.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class UserGetGenreTagsByBookIdResponse(
    val tag_list: List<TagData>
)
