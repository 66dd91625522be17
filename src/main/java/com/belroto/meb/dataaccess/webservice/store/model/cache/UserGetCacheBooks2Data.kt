package com.belroto.meb.dataaccess.webservice.store.model.cache

import com.belroto.meb.dataaccess.webservice.store.model.book.CacheBookData

/** Store.userGetCacheBooks2: one page of a cached list with its sort keys for the next page. */
class UserGetCacheBooks2Data(
    val book_list: List<CacheBookData>?,
    val server_datetime: String?,
    val result_per_page: Int?,
    val first_sort_key: String?,
    val last_sort_key: String?,
    val count: Int?,
    val version: String
)
