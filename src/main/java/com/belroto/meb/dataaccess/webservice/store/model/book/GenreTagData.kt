/*
 * Properties match JSON keys directly without SerializedName; every field is nullable.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

data class GenreTagData(
        val tag_id: Int?,
        val tag_name: String?,
        val tag_level: Int?,
        val score: Int?,
        val allow_search: Int?
)
