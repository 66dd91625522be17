/*
 * One book of confirmBooksDeleted's list; either field is null when omitted.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

data class ConfirmBooksDeletedBookData(
    val book_id: Int?,
    val confirm: Boolean?
)
