package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * userOpenBook: the reading position the server keeps for the book.
 */
data class UserOpenBookData(
    val book_id: Int?,
    val current_reading_page: Int?,
    val total_page: Int?
)
