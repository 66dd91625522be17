/*
 * Book search response holding a total count and the matching books, either possibly null.
 */
package com.belroto.meb.dataaccess.webservice.store.model.search

import com.belroto.meb.dataaccess.webservice.search.response.BookSearchResult

data class UserSearchBookData(
        val count: Int?,
        val book_list: List<BookSearchResult>?
)
