/*
 * Pairs a count with a list of BookSearchResult entries; the companion object holds two named
 * integer codes.
 */
package com.belroto.meb.dataaccess.webservice.tag.response

import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult

data class UserSearchBookByGenreTagsResponse(
    val count: Int,
    val books: List<BookSearchResult>
) {
    /**
     * These are non-const vals, so Java code reaches them through the Companion getters.
     */
    companion object {
        val INVALID_INPUT_TAG = 1
        val NOT_FOUND_BOOK = 12
    }
}
