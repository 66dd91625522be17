/*
 * Holds the autocomplete request parameters and preset search field lists.
 */
package com.belroto.meb.dataaccess.webservice.search.request

data class UserSearchAutoCompleteBookBySearchServiceRequest(
    val keyword: String,
    val search_field_list: List<String>?,
    val result_per_page: Int,
    val page_no: Int
) {
    companion object {
        /**
         * The empty list is the preset for searching all fields.
         */
        val searchAll: List<String> = emptyList()
        val searchBookName: List<String> = listOf("book_name")
        val searchPublisher: List<String> = listOf("publisher_writer")
        val searchBookAuthor: List<String> = listOf("book_author")
    }
}
