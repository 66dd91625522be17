/*
 * Describes one series issue from a reply. Every field is nullable, and adult_only is held as Int
 * while is_final is Boolean.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

data class SeriesIssueData (

    val issue_id: Int?,

    val book_id: Int?,

    val issue_name: String?,

    val is_final: Boolean?,

    val book_thumbnail_path: String?,

    val thumbnail_edition: Int?,

    val adult_only: Int?,

    val book_baht_price: Double?,

    val file_type: String?
)
