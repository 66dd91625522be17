package com.belroto.meb.dataaccess.webservice.mybook.model

import java.util.Date

/**
 * A book kept in the user's cloud (owned, not on this device's shelf).
 */
data class CloudBookData(
    val book_id: Int?,
    val book_name: String?,
    val book_author: String?,
    val publisher_id: Int?,
    val publisher_name: String?,
    val category_id: Int?,
    val book_thumbnail_path: String?,
    val thumbnail_edition: Int?,
    val book_baht_price: Double?,
    val book_t1c_price: Double?,
    val book_dollar_price: Double?,
    val subs_id: String?,
    val subs_name: String?,
    val series_id: Int?,
    val series_name: String?,
    val series_issue_id: Int?,
    val content_type: String?,
    val buy_date: Date?,
    val reading_pdf_date: Date?,
    val reading_epub_date: Date?,
    val reading_audio_datetime: Date?
)
