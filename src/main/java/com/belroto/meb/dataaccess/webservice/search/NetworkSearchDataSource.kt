/*
 * Adapts the search service's book autocomplete call to the SearchHistoryApi callback shape, so
 * callers get a plain list of keywords or a bare failure signal.
 */
package com.belroto.meb.dataaccess.webservice.search

import unnamed.SearchHistoryApi

class NetworkSearchDataSource : SearchHistoryApi {
    override fun getSearchAutoComplete(
        keyword: String,
        searchFieldList: MutableList<String>,
        username: String,
        resultPerPage: Int,
        onFail: () -> Unit,
        onSuccess: (keywords: MutableList<String>) -> Unit
    ) {
        // Always asks for page 1 and drops the error code, description and cause on failure; a
        // null books list arrives as an empty list.
        SearchAPI.userSearchAutoCompleteBookBySearchService(keyword,
            searchFieldList,
            resultPerPage,
            1,
            { _, _, _ ->
                onFail()
            },
            {it ->
                onSuccess(it.books.orEmpty().toMutableList())
            })
    }

    override fun addSearchHistory(keyword: String, username: String, onSuccess: () -> Unit, onFail: () -> Unit) { }
    override fun clearSearchHistory(username: String, onFail: () -> Unit, onSuccess: (Int) -> Unit) { }
}
