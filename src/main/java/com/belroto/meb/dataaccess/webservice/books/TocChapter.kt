/*
 * Holds one chapter entry with its order, text and name, as carried in the list inside
 * UserGetEpubChapter.Data.
 */
package com.belroto.meb.dataaccess.webservice.books

data class TocChapter(
    val order: Int,
    val text: String,
    val name: String
)
