/*
 * Pairs a tag id with its name, with no level or score.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

data class Tag(
    val tag_id: Int,
    val tag_name: String
)
