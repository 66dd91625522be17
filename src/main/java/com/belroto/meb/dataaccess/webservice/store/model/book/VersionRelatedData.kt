/*
 * Pairs a book id with its content type, and either one may be null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

data class VersionRelatedData (
    val book_id: Int?,
    val content_type: String?
)
