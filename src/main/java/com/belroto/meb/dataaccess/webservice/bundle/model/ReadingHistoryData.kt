/*
 * One reading history entry, with book id, date and action type all kept as strings.
 */
package com.belroto.meb.dataaccess.webservice.bundle.model

class ReadingHistoryData(
    val book_id: String,
    val action_date: String,
    val action_type: String
)
