package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * confirmBooksDeleted: per book, whether the server confirms its deletion.
 */
data class ConfirmBooksDeletedData(val books: List<ConfirmBooksDeletedBookData>?)
