/*
 * Describes one tag by id and name, with is_default and officer_only held as integers.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class UserSearchGenreTagData(
    val tag_id: Int,
    val tag_name: String,
    val is_default: Int,
    val officer_only: Int
)
