package com.belroto.meb.dataaccess.webservice.search

import unnamed.SearchHistoryApi

class NetworkSearchDataSource : SearchHistoryApi {
    override fun getSearchAutoComplete(
        keyword: String,
        searchFieldList: List<String>?,
        username: String,
        resultPerPage: Int,
        onFail: () -> Unit,
        onSuccess: (keywords: List<String>) -> Unit
    ) {
        // Always asks for the first page, and username is not sent; error code, description and
        // cause are dropped because onFail takes no arguments.
        SearchAPI.userSearchAutoCompleteBookBySearchService(keyword,
            searchFieldList,
            resultPerPage,
            1,
            { _, _, _ ->
                onFail()
            },
            {it ->
                onSuccess(it.books ?: emptyList())
            })
    }

    override fun addSearchHistory(keyword: String, username: String, onFail: () -> Unit, onSuccess: () -> Unit) { }
    override fun clearSearchHistory(username: String, onFail: () -> Unit, onSuccess: (numberOfDeletedKeywords: Int) -> Unit) { }
}
